/*
 * Records escorted hospital visits for members and rejects a save whose time range clashes with
 * another record. The clash check looks only at records that the manager's query finds for the
 * same member and creation date. The controller also offers delete and a filtered query. It can
 * export the filtered list to an Excel download by merging it into a classpath template with a
 * title and a localized member label.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;
import com.evvirio.elcms.health.model.view.ProprietaryAccompanyHospitalizeCond;
import com.evvirio.elcms.health.service.IProprietaryAccompanyHospitalizeManager;
import com.evvirio.elcms.i18n.service.I18nService;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ProprietaryAccompanyHospitalizeController extends BaseFormController{
	/**
	 * This manager stores and queries the visit records. Save uses it both for the clash check and
	 * for the write.
	 */
	@Autowired
    private IProprietaryAccompanyHospitalizeManager proprietaryAccompanyHospitalizeManager;

	/**
	 * Supplies the localized label used as the member column heading in the export.
	 */
	@Autowired
	private I18nService i18n;
	
    /**
     * Success and rejection both come back as Msg objects, so the client tells them apart only by
     * the message text.
     */
    @RequestMapping(value="/api/proprietaryaccompanyhospitalize/save")
    public @ResponseBody Msg save(@ModelAttribute ProprietaryAccompanyHospitalize proprietaryAccompanyHospitalize){
    	//判断该日期是否存在
        ProprietaryAccompanyHospitalize cond=new ProprietaryAccompanyHospitalize();
        cond.setMember(proprietaryAccompanyHospitalize.getMember());
        cond.setCreateDate(proprietaryAccompanyHospitalize.getCreateDate());
        // Candidates for a clash are the records the manager returns for this member and creation
        // date; records on other dates are never compared.
        List<ProprietaryAccompanyHospitalize> list=proprietaryAccompanyHospitalizeManager.query(cond);
        Date accompanyDateStart=proprietaryAccompanyHospitalize.getAccompanyDateStart();
        Date accompanyDateEnd=proprietaryAccompanyHospitalize.getAccompanyDateEnd();
        if(list.size()>0){
        	for(int i=0;i<list.size();i++){
        		// Skips the record that has the same primary key, so editing a record does not
        		// clash with its own stored copy. When the incoming key is null, every listed
        		// record is checked.
        		if(!list.get(i).getPkProprietaryAccompanyHospitalize().equals(proprietaryAccompanyHospitalize.getPkProprietaryAccompanyHospitalize())){
        			// Against an existing 09:00–11:00 record: a new 08:00–10:00 is rejected here,
        			// 10:00–12:00 by the next test, and 09:00–09:30 by the equal-start test. A new
        			// 11:00–12:00 passes, because a start equal to the existing end is not
        			// counted.
        			if(accompanyDateStart.getTime()<list.get(i).getAccompanyDateStart().getTime() && accompanyDateEnd.getTime()>list.get(i).getAccompanyDateStart().getTime()) {
            			return  new Msg("已存在");
            		}
        			if(accompanyDateStart.getTime()>list.get(i).getAccompanyDateStart().getTime() &&accompanyDateStart.getTime()<list.get(i).getAccompanyDateEnd().getTime()){
        				return  new Msg("已存在");
        			}if(accompanyDateStart.getTime()==list.get(i).getAccompanyDateStart().getTime()){
        				return  new Msg("已存在");
        			}
        		}
        	}
        }
    	// Reached only when no listed record clashes; the record is then saved and the success
    	// message returned.
    	proprietaryAccompanyHospitalizeManager.save(proprietaryAccompanyHospitalize);
		return  new Msg("操作成功");
    }
	
	
	 	@RequestMapping(value="/api/proprietaryaccompanyhospitalize/{pkProprietaryAccompanyHospitalize}/delete")
	   	public @ResponseBody Msg delete(@PathVariable Long pkProprietaryAccompanyHospitalize){
			proprietaryAccompanyHospitalizeManager.remove(pkProprietaryAccompanyHospitalize);
	    	return  new Msg("删除成功");
	   }
	    
	    /**
	     * Filters with the condition type that is also used for the Excel export, so both
	     * endpoints see the same rows.
	     */
	    @RequestMapping(value="/api/proprietaryaccompanyhospitalize/query")
	    public @ResponseBody List<ProprietaryAccompanyHospitalize> query(@ModelAttribute ProprietaryAccompanyHospitalizeCond cond){
	        return proprietaryAccompanyHospitalizeManager.query(cond);
	    }
	    
	    
	    /**
	     * The workbook is written directly into the servlet response, so the method returns
	     * nothing.
	     */
	    @RequestMapping(value="/api/proprietaryaccompanyhospitalize/toexcel")
		public @ResponseBody void toExcel(@ModelAttribute ProprietaryAccompanyHospitalizeCond cond,
				HttpServletResponse resp) throws IOException {
			List<ProprietaryAccompanyHospitalize> list = proprietaryAccompanyHospitalizeManager.query(cond);
			Map<String, Object> data = new HashMap<>();
			String code = i18n.get("sale_ship_owner");
			// Falls back to the fixed member label when the i18n lookup gives null, an empty
			// string or only whitespace.
			if (!StringUtils.isNotBlank(code)) {
				code = "会员";
			}
			data.put("title", "专属陪同就医统计");
			data.put("list", list);
			data.put("code", code);
			
			Properties prop = new Properties();
			// Sets the date format the template merge uses for date values, down to the minute.
			prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd HH:mm");
			
			String templateLoacation = "classpath:com/evvirio/elcms/health/webapp/excel/proprietaryaccompanystatiscs.xlsx";
			// Fills the template with the title, list and label, then sends it as a download under
			// the given file name.
			ExcelUtils.mergeForDownload(templateLoacation, data, "专属陪同就医统计" + ".xlsx", prop, resp);
		}
}
