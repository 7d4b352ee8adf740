/*
 * Returns the service monthly report as a pivot table. The manager fetches rows for the optional
 * start/end range. The rows are crossed by their row field into table rows and by their col field
 * into columns, and the CrossResult2 is serialized directly as the response body.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IServiceMonthReportManager;
import com.evvirio.elcms.report.vo.ServiceMonthReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceMonthReportController extends BaseFormController{
	
	@Autowired
	private IServiceMonthReportManager ismrm;
	
	@RequestMapping("/api/report/servicemonthreport")
	@ResponseBody
	public CrossResult2<ServiceMonthReport> query(
				@RequestParam(value = "start", required = false) Long start,
				@RequestParam(value = "end", required = false) Long end){
		
		// start and end are passed on as received and are null when the request omits them.
		List<ServiceMonthReport> list = ismrm.query(start, end);
		CrossResult2<ServiceMonthReport> cr = ReportUtils.cross(
				list, new String[] { "row" }, new String[] {
						 "col"});
		
		return cr;
	}
}
