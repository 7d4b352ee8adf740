/*
 * Reports deceased members within a required start and end date, both as JSON and as an Excel
 * download filled from the same manager query.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.IDeceasedmembersManager;
import com.evvirio.elcms.report.vo.Deceasedmember;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DeceasedmembersController extends BaseFormController{
	
	@Autowired
	private IDeceasedmembersManager deceasedmembersmanager;

	@RequestMapping(value={"/api/report/deceasedmembers"})
	@ResponseBody
	public List<Deceasedmember> querydeceasedmembers(@RequestParam("start") Date start , @RequestParam("end") Date end){
		// Both dates are required request parameters and are passed to the manager unchanged.
		List<Deceasedmember> list = deceasedmembersmanager.deceasedmembersquery(start,end);
		return list;
	}

	@RequestMapping(value={"/api/report/deceasedmembers/toexcel"})
	@ResponseBody
	public void toExcel(@RequestParam("start") Date start , @RequestParam("end") Date end, HttpServletResponse resp){ 
		// Template for the deceased member export, loaded from the classpath.
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/deceasedmembers.xlsx";
		// The query runs again on each export, so the file reflects the data at download time.
		// Unlike the other exports here, the result list itself is the merge data, not a map of
		// named values.
		ExcelUtils.mergeForDownload(templateLoacation,deceasedmembersmanager.deceasedmembersquery(start,end), "过世会员统计.xlsx",resp);
	}
}
