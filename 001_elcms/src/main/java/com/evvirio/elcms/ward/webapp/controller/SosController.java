/*
 * Maps the emergency-help HTTP endpoints onto the Sos manager: saving, closing, saving dispose
 * lists, searching, counting and Excel export. The two summary endpoints fetch grouped counts for
 * a time range and turn them into a cross table with an extra total column. The query endpoint
 * treats "not hospitalized" specially, so records whose flag is unset count as not hospitalized.
 */
package com.evvirio.elcms.ward.webapp.controller;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.vo.SosSummary;
import com.evvirio.elcms.report.vo.SosVo;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.view.SosCond;
import com.evvirio.elcms.ward.service.ISosDisposeManager;
import com.evvirio.elcms.ward.service.ISosManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SosController extends BaseFormController {
	@Autowired
	private ISosManager sosManager;
	@Autowired
	private ISosDisposeManager sosDisposeManager;
	@Autowired
	private IMemberShipContractFeesService memberShipContractFeesService;

	/**
	 * Saving goes through specialHandling, so new records get their filed dispose record and task,
	 * and false alarms are closed at once.
	 */
	@RequestMapping(value = { "/api/sos/save" })
	@ResponseBody
	public Sos save(@ModelAttribute SosCond sos, @ModelAttribute @ModelFilling Sos so) {
		return sosManager.specialHandling(so);
	}

	@RequestMapping(value = { "/api/sos/close" })
	@ResponseBody
	public Sos close(@ModelAttribute @ModelFilling Sos sos) {
		return sosManager.saveClose(sos);
	}

	@RequestMapping(value = { "/api/sos/savedispose" })
	@ResponseBody
	public Sos saveDispose(@ModelAttribute SosCond sos, @ModelAttribute @ModelFilling Sos so) {
		return sosManager.saveDispose(sos, so);
	}

	@RequestMapping(value = { "/api/sos/search*" })
	@ResponseBody
	public List<Sos> search(@ModelAttribute SearchCondition sc, @ModelAttribute Sos cond) {
		sc.setQueryCondition(cond);
		return sosManager.search(sc);
	}

	/**
	 * When hospitalize=false is asked for, the flag is cleared so the query returns every record.
	 * The list is then filtered in memory, keeping false and null. Any other value goes to the
	 * query unchanged.
	 */
	@RequestMapping(value = { "/api/sos/query" })
	@ResponseBody
	public List<Sos> query(@ModelAttribute SosCond cond) {
		if((cond.getHospitalize() != null) && (!cond.getHospitalize())){
			cond.setHospitalize(null);
			List<Sos> list = sosManager.query(cond);
			List<Sos> alist = new ArrayList<Sos>();
			for(int i = 0; i < list.size(); i++){
				if((list.get(i).getHospitalize() == null) || (!list.get(i).getHospitalize())){
					alist.add(list.get(i));
				}
			}
			return alist;
		}
		return sosManager.query(cond);
	}
	
	@RequestMapping(value = { "/api/sos/summary" })
	@ResponseBody
	public CrossResult2<SosSummary> Summary(@ModelAttribute Sos sos) {
		List<SosSummary> list = sosManager.summary(sos.getSosTime(), (Date)PropertyUtils.getProperty(sos, "sosTimeEnd"));
		return crossWithTotal(list, "求助类型");
	}
	
	@RequestMapping(value = { "/api/sos/summary2" })
	@ResponseBody
	public CrossResult2<SosSummary> Summary2(@ModelAttribute Sos sos) {
		List<SosSummary> lis = sosManager.summary2(sos.getSosTime(), (Date)PropertyUtils.getProperty(sos, "sosTimeEnd"));
		return crossWithTotal(lis, "求助方式");
	}

	/**
	 * Crosses the summary rows by classify and type against flow status and hospitalize, and adds
	 * a "合计" column holding each row's total; empty cells count as nothing.
	 */
	private CrossResult2<SosSummary> crossWithTotal(List<SosSummary> list, String classify) {
		CrossResult2<SosSummary> cr = ReportUtils.cross(list, new String[] { "classify", "type.value" }, new String[] { "flowStatus.value", "hospitalize.value" });
		// The copied header array is one longer than the crossed headers, so the total header fits
		// in the last slot.
		CrossResult2.ReportHeader[] c = new CrossResult2.ReportHeader[cr.getColHeaders().length + 1];
		for (int i = 0; i < cr.getColHeaders().length; i++) {
			c[i] = cr.getColHeaders()[i];
		}
		CrossResult2.ReportHeader countall = new CrossResult2.ReportHeader();
		countall.setName("合计"); 
		// The total header gets one sub-header with an empty name, so it has the same two levels
		// as the crossed headers.
		CrossResult2.ReportHeader[] tmp = new CrossResult2.ReportHeader[1];
		CrossResult2.ReportHeader xx = new CrossResult2.ReportHeader();
		xx.setName("");
		tmp[0] = xx;
		countall.setSubHeaders(tmp);
		c[c.length - 1] = countall;
		cr.setColHeaders(c);
		
		List<ArrayList<SosSummary>> clist = cr.getData(); 
		for (int i = 0; i < clist.size(); i++) {
			int count = 0;
			for (int j = 0; j < clist.get(i).size(); j++) {
				if (clist.get(i).get(j) != null) {
					count += Integer.valueOf(clist.get(i).get(j).getCount());
				}
			}
			SosSummary ss = new SosSummary();
			ss.setClassify(classify);
			ss.setFlowStatus(null);
			ss.setHospitalize(null);
			// The total cell takes its type from the first cell. If that cell is empty, the loop
			// keeps the type of the last non-empty cell in the row.
			if(clist.get(i).get(0) != null){
				ss.setType(clist.get(i).get(0).getType());
			}else{
				for(int u = 0; u < clist.get(i).size(); u++){
					if(clist.get(i).get(u) != null){
					    ss.setType(clist.get(i).get(u).getType());
					}
				}
			}
			ss.setCount(count);
			// The total is added at the end of the row, which matches the header added last.
			clist.get(i).add(ss);
		}
		return cr;
	}

	/**
	 * Runs the full query and returns only its size.
	 */
	@RequestMapping(value = { "/api/sos/queryCount" })
	@ResponseBody
	public int queryCount(@ModelAttribute Sos cond) {
		return sosManager.query(cond).size();
	}

	// 紧急求助数据导出
	@RequestMapping("/api/sos/toexcel")
	@ResponseBody
	public void toExcel(HttpServletResponse resp, @ModelAttribute Sos cond) {
		List<Sos> list = sosManager.query(cond);
		ElcmsDateUtils ed = new ElcmsDateUtils();
		List<SosVo> listToExcel = new ArrayList<SosVo>();
		for (int i = 0; i < list.size(); i++) {
			Sos ss = list.get(i);
			SosVo sosVo = new SosVo();
			sosVo.setSosTime(ss.getSosTime());
			// Records without a member, disease history, hospital or content get empty strings, so
			// the template never receives null for these columns.
			if(ss.getMember() != null){
				sosVo.setNumber(ss.getMember().getMemberSigning().getRoom().getNumber());
				sosVo.setMember(ss.getMember().getPersonalInfo().getName());
				sosVo.setSex(ss.getMember().getPersonalInfo().getSex().getDisplay());
				sosVo.setAge(ed.getAge(ss.getMember().getPersonalInfo().getBirthday()).toString());
			}else{
				sosVo.setNumber("");
				sosVo.setMember("");
				sosVo.setSex("");
				sosVo.setAge("");
			}
			if(ss.getDiseaseHistory() != null){
				sosVo.setDiseaseHistory(ss.getDiseaseHistory().getDiseaseDetail().getName());
			}else{
				sosVo.setDiseaseHistory("");
			}
			if(ss.getHospital() != null){
				sosVo.setHospital(ss.getHospital().getName());
			}else{
				sosVo.setHospital("");
			}
			if(ss.getContent() != null){
				sosVo.setContent(ss.getContent());
			}else{
				sosVo.setContent("");
			}	
			listToExcel.add(sosVo);
		}

		// Dates are written as "yyyy-MM-dd" in the template. The file name starts with today's
		// date.
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/emergencyrecord.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation, listToExcel,
				DateFormatUtils.format(new Date(), "yyyy年MM月dd日") + "突发事件.xlsx", prop, resp);
	}

}
