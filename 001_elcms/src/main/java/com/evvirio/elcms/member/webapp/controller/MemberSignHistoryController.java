/*
 * Serves member check-in history as JSON lists and as an Excel download. Every endpoint forces the
 * CheckOutLiving condition to approved flow status before passing it to IMemberSignHistoryManager.
 * The export loads the same rows as the plain history endpoint and copies the first two members of
 * each row into flat fields. It then merges those rows and the localized labels into an xlsx
 * template, which is written to the response.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.member.service.IMemberSignHistoryManager;
import com.evvirio.elcms.report.vo.MemberCheckInHistoryReportSub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberSignHistoryController extends BaseFormController{

	@Autowired
	private IMemberSignHistoryManager memHisM;
	
	@Autowired
	private I18nService i18n;
	
	/**
	 * 模糊查询会员信息
	 * @param sc
	 * @param checkOutLiving
	 * @return
	 */
	@RequestMapping(value="api/membersignhistory/membercheckinhistorysearch*")
	@ResponseBody
	public List<MemberCheckInHistoryReportSub> membercheckinhistorysearch(@ModelAttribute SearchCondition sc,@ModelAttribute CheckOutLiving checkOutLiving){
		// Overwrites any flow status the client sent, so only approved records are searched.
		checkOutLiving.setFlowStatus(FlowStatus.Approved);
		sc.setQueryCondition(checkOutLiving);
		return memHisM.membercheckinhistorysearch(sc);
	}
	
	
	@RequestMapping("api/membersignhistory/membercheckinhistory")
	@ResponseBody
	public List<MemberCheckInHistoryReportSub> membercheckinhistory(@ModelAttribute CheckOutLiving checkOutLiving){
		checkOutLiving.setFlowStatus(FlowStatus.Approved);
		return memHisM.membercheckinhistory(checkOutLiving);
	}
	
	
	@RequestMapping("/api/membercheckinhistoryreport/toexcel")
	public void toExcel(HttpServletResponse resp, @ModelAttribute CheckOutLiving checkOutLiving)
			throws IOException {
		List<MemberCheckInHistoryReportSub> resultlist = new ArrayList<MemberCheckInHistoryReportSub>();
		checkOutLiving.setFlowStatus(FlowStatus.Approved);
		// Uses the same query as membercheckinhistory, so the sheet holds the rows that endpoint
		// would return.
		List<MemberCheckInHistoryReportSub> exlist = memHisM.membercheckinhistory(checkOutLiving);
		for (int i = 0; i < exlist.size(); i++) {
			MemberCheckInHistoryReportSub sub = exlist.get(i);
			List<MemberCheckInHistoryReportSub.Member> lis = sub.getMembers();
			// Only indexes 0 and 1 are copied, so a row with more members exports only the first
			// two, and a row with none leaves the flat fields unset.
			for(int j = 0;j<lis.size();j++){
				if(j==0){
					sub.setMemberFirst(lis.get(j).getName());
					// The sex display text is read directly, so each of the first two members
					// needs a sex value.
					sub.setMemberFirstSex(lis.get(j).getSex().getDisplay());
					sub.setMemberFirstBir(lis.get(j).getBirthday());
					sub.setMemberFirstCODate(lis.get(j).getStopDate());
					sub.setMemberFirstReason(lis.get(j).getStopReason());
				}
				if(j==1){
					sub.setMemberSecond(lis.get(j).getName());
					sub.setMemberSecondSex(lis.get(j).getSex().getDisplay());
					sub.setMemberSecondBir(lis.get(j).getBirthday());
					sub.setMemberSecondCODate(lis.get(j).getStopDate());
					sub.setMemberSecondReason(lis.get(j).getStopReason());
				}
			}
			resultlist.add(sub);
		}
		Properties prop = new Properties();
		// Dates in the sheet are written in year-month-day form.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		Map<String, Object> data = new HashMap<String, Object>();
		
		// Each label comes from the i18n service and falls back to a fixed Chinese text when the
		// lookup is null or blank; code is also used in the sheet title and the download file
		// name.
		String code = i18n.get("sale_ship_owner");
		if(!StringUtils.isNotBlank(code)){
			code="会员";
		}
		String code1 = i18n.get("sale_card_name");
		if(!StringUtils.isNotBlank(code1)){
			code1="会籍卡";
		}
		String code2 = i18n.get("sale_ship_status");
		if(!StringUtils.isNotBlank(code2)){
			code2="会籍状态";
		}
		data.put("list", resultlist);
		data.put("title", "历史入住"+code);
		data.put("code", code);
		data.put("code1", code1);
		data.put("code2", code2);
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/membercheckinhistoryreport.xlsx";
		// Loads the template from the classpath and merges it with the data map under a file name
		// built from code.
		ExcelUtils.mergeForDownload(templateLoacation, data, "历史入住"+code+".xlsx", prop, resp);
	}
}
