/*
 * Serves disease-history records through save, delete, several query variants, an Excel export and
 * a critical-case count. Most query variants build a DiseaseHistory condition object and hand it
 * to the manager's query-by-example. Where a member key is involved, they wrap it in a fresh
 * Member that holds only that key. Adding a record touches two services: it saves the history,
 * then marks the member's routine health inspection as finished for the record date. The export
 * fills a classpath workbook template with a title and the manager's statistics list.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.view.DiseaseStatiscsVo;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IDiseaseHistoryManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DiseaseHistoryController extends BaseFormController {

	@Autowired
	private IDiseaseHistoryManager diseaseHistoryManager;
	@Autowired
	private IBuyMedicineApplicationManager buymedicineappilcationmanager;
	@Autowired
	private IRoutInsPlanManager routInsPlanManager;
	
	@RequestMapping("/api/diseasehistory/add")
	@ResponseBody
	public DiseaseHistory add(@ModelAttribute  DiseaseHistory user) {
		// The save runs first, and the inspection step then reads the member key and record date
		// from the submitted object, so the request must carry a member.
		DiseaseHistory diseaseHistory = diseaseHistoryManager.save(user);
		routInsPlanManager.setMemHealthRoutFinish(user.getMember().getPkMember(), user.getRecordDate());
		return diseaseHistory;
	}
	
	@RequestMapping("/api/diseasehistory/{pkDiseaseHistory}/delete")
	@ResponseBody
	public Msg delete(@PathVariable  Long pkDiseaseHistory) {
		diseaseHistoryManager.remove(pkDiseaseHistory);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/diseasehistory/query")
	@ResponseBody
	public List<DiseaseHistory> queryAll(@ModelAttribute DiseaseHistory cond) {
		return diseaseHistoryManager.query(cond);
	}
	
	@RequestMapping("/api/diseasehistory/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp , @ModelAttribute DiseaseHistory diseaseHistory) throws IOException{
		// The bound condition must carry a diseaseDetail, because its name is used in both the
		// sheet title and the download file name.
		List<DiseaseStatiscsVo> listToExcel = diseaseHistoryManager.detailToExcel(diseaseHistory);
		final String name = diseaseHistory.getDiseaseDetail().getName() ;
		String diseaseStatus;
		// With no status bound, the export is not narrowed by status, and the fixed label for all
		// statuses fills the status part of the title.
		if( diseaseHistory.getDiseaseStatus() !=null ){
			diseaseStatus = diseaseHistory.getDiseaseStatus().getDisplay();
		} else {
			diseaseStatus = "全部";
		}
		Map<String, Object> data = new HashMap<String,Object>();
		data.put("title", name +  diseaseStatus + "会员详细信息");
		data.put("list", listToExcel);
		
		Properties prop = new Properties();
		// Date cells in the template are rendered in year-month-day form.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation="classpath:com/evvirio/elcms/health/webapp/excel/diseasehistory.xlsx";
		// The merged workbook is written to the response as a file download, so the void return
		// sends no JSON body.
		ExcelUtils.mergeForDownload(templateLoacation, data, name.toString()  + diseaseStatus + "会员详细信息.xlsx",prop,resp);
	}
	
	@RequestMapping("/api/diseasehistory/queryByStatus")
	@ResponseBody
	public List<DiseaseHistory> queryByStatus(@ModelAttribute DiseaseHistory cond,HttpServletRequest request) {
		// A blank or absent pkMember still replaces the bound member with an empty Member, so the
		// member filter carries no key at all.
		String pkMember = request.getParameter("pkMember");
		Member member = new Member();
		if(StringUtils.isNotBlank(pkMember)){
			member.setPkMember(Long.valueOf(pkMember));
		}
		cond.setMember(member);
		return diseaseHistoryManager.query(cond);
	}
	
	@SuppressWarnings("unchecked")
	@RequestMapping("/api/diseasehistory/queryByPKMember/{pkMember}")
	@ResponseBody
	public List<DiseaseHistory> queryByPKMember(@PathVariable String pkMember) {
		Member member = new Member();
		// A path segment that is not numeric makes Long.valueOf throw NumberFormatException before
		// any query runs.
		member.setPkMember(Long.valueOf(pkMember));
		DiseaseHistory diseasehistory = new DiseaseHistory();
		diseasehistory.setMember(member);
		return diseaseHistoryManager.query(diseasehistory);
	}
	
	
	@RequestMapping("/api/diseasehistory/membermedicinequery")
	@ResponseBody
	public List<DiseaseHistory> query(@ModelAttribute DiseaseHistory history,BuyMedicineApplication app) {
		// When an application key is bound, the member is loaded from the stored application and
		// overrides the history's member. Otherwise the bound history is queried as it is.
		if(app.getPkBuyMedicineApplication() != null){
			BuyMedicineApplication apps = buymedicineappilcationmanager.get(app.getPkBuyMedicineApplication());
			Member member = new Member();
			member.setPkMember(apps.getMember().getPkMember());
			history.setMember(member);
			return diseaseHistoryManager.query(history);
		}else {
			return diseaseHistoryManager.query(history);
		}
	}
	
	@RequestMapping("/api/diseasehistory/diseasequery")
	@ResponseBody
	public List<DiseaseHistory> diseasequery(HttpServletRequest request){
		// Both keys are passed on as raw strings, and either may be null when the parameter is
		// absent.
		String pkDisease = request.getParameter("pkDisease");
		String pkMember = request.getParameter("pkMember");

		return diseaseHistoryManager.diseaseQuery(pkDisease, pkMember);
	}
	
	@RequestMapping("/api/diseasehistory/diseasequery/beill")
	@ResponseBody
	public List<DiseaseHistory> diseaseBeIllQuery(HttpServletRequest request){
		String pkMember = request.getParameter("pkMember");
		return diseaseHistoryManager.diseaseBeIllQuery(pkMember);
	}

	/**
	 * 查询危重症数量
     * @return
     */
	@RequestMapping("/api/diseasehistory/querycount/critical")
	@ResponseBody
	public Integer queryCountCritical() {
		DiseaseHistory cond = new DiseaseHistory();
		// The filters are set by property path, with critical given as the string "true".
		PropertyUtils.setProperty(cond, "diseaseDetail.disease.critical","true");
		// Counts only members in these listed statuses.
		PropertyUtils.setProperty(cond, "member.statusIn", java.util.Arrays.asList(Member.Status.Normal, Member.Status.Out,
				Member.Status.Nursing, Member.Status.Behospitalized, Member.Status.NursingAndBehospitalized));
		// The count is the size of the full result list, so every matching record is loaded just
		// to be counted.
		return diseaseHistoryManager.query(cond).size();
	}

	@RequestMapping("/api/diseasehistory/search")
	@ResponseBody
	public List<DiseaseHistory> search(@ModelAttribute SearchCondition sc, @ModelAttribute DiseaseHistory queryCondition) {
		// The bound entity becomes the search's query condition, so its fields narrow the search.
		sc.setQueryCondition(queryCondition);
		return diseaseHistoryManager.search(sc);
	}
}
