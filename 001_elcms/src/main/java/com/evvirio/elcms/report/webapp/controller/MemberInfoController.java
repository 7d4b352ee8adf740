/*
 * Exposes one member search in two forms. Spring binds request parameters onto six model objects
 * used as filter conditions, plus two optional Long ids for disease and surgery history.
 * queryMemberInfo returns the matching MemberBirthday list as JSON. toexcel runs the same service
 * call with the same filters and passes the result to a spreadsheet template for download. Both
 * methods delegate all filtering to the injected IMemberInfoService, in the same argument order.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.health.model.AllergicHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.model.TravelTool;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.service.IMemberInfoService;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberInfoController extends BaseFormController{
	
	
	
	@Autowired
	IMemberInfoService membrInfoS;
	

	/**
	 * A ParseException from the service is not caught here, so it propagates out of the endpoint
	 * to Spring's exception handling.
	 */
	@RequestMapping(value = "/api/report/querymemberinfo")
	@ResponseBody
	public List<MemberBirthday> queryMemberInfo(
			@ModelAttribute Member cond,
			@ModelAttribute LifeData condLifeData,
			@ModelAttribute HealthData condHealthData,
			@ModelAttribute TravelTool condTravelTool,
			@ModelAttribute AllergicHistory condAllergicHistory,
			@ModelAttribute MemberInterest condMemberInterest,
			@RequestParam(value = "diseaseHistory",required = false)Long diseaseHistory,
			@RequestParam(value = "surgeryHistory",required = false)Long surgeryHistory
			
			) throws ParseException {
		return membrInfoS.queryMemberInfo(cond,condLifeData,condHealthData,condTravelTool,condAllergicHistory,condMemberInterest,diseaseHistory,surgeryHistory);
	}

	/**
	 * Produces no response body of its own: it gathers the query result and the optional title,
	 * which may be null, into a map under the keys "list" and "title". It then hands the template
	 * location, that map, a fixed file name and the servlet response to
	 * ExcelUtils.mergeForDownload.
	 */
	@RequestMapping(value = "/api/memberinforeport/toexcel")
	@ResponseBody
	public void toexcel(
			@ModelAttribute Member cond,
			@ModelAttribute LifeData condLifeData,
			@ModelAttribute HealthData condHealthData,
			@ModelAttribute TravelTool condTravelTool,
			@ModelAttribute AllergicHistory condAllergicHistory,
			@ModelAttribute MemberInterest condMemberInterest,
			@RequestParam(value = "diseaseHistory",required = false)Long diseaseHistory,
			@RequestParam(value = "surgeryHistory",required = false)Long surgeryHistory,
			@RequestParam(value = "title",required = false)String title,
			HttpServletResponse resp
	) throws ParseException {
		// The argument order must match queryMemberInfo above, so both endpoints apply the filters
		// in the same way.
		List<MemberBirthday> result = membrInfoS.queryMemberInfo(cond,condLifeData,condHealthData,condTravelTool,condAllergicHistory,condMemberInterest,diseaseHistory,surgeryHistory);
		Map<String, Object> data = new HashMap<>();
		data.put("list", result);
		data.put("title",title);
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/memberinforeport.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation, data, "会员信息查询.xlsx", resp);
	}
	
}
