/*
 * Serves the minor repair monthly report as a cross table. The manager's rows for an optional
 * start and end are pivoted by ReportUtils.cross, with name as the row field and flowStatus as the
 * column field.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IRepairMonthReportManager;
import com.evvirio.elcms.report.vo.RepairMonthReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
*<b><code>RepairMonthReportController</code></b>
* <p/>
* Description: 微修服务月报
* <p/>
*/
@Controller
public class RepairMonthReportController extends BaseFormController{
	@Autowired
	private IRepairMonthReportManager repairMonthReportManager;
	@RequestMapping("/api/report/repairmonthreport")
	@ResponseBody
	public CrossResult2<RepairMonthReport> queryAll(
			@RequestParam(value="start",required=false)Long start,
			@RequestParam(value="end",required=false)Long end){
		// Both bounds are optional Longs and reach the manager as null when absent.
		List<RepairMonthReport> list=repairMonthReportManager.query(start,end);
		// The cross result is returned as is, with no totals added.
		CrossResult2<RepairMonthReport>  cr=ReportUtils.cross(list, new String[]{"name"}, new String[]{"flowStatus"});
		 return cr;
	}
	 
}
