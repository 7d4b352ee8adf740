/*
 * Serves the housing repair rejected-and-repaired report as a cross table over the manager's rows,
 * with building as the row field and repairName as the column field.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.report.service.IRepairRejectManager;
import com.evvirio.elcms.report.vo.RepairReject;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <b><code>RepairRejectController</code></b>
 * <p/>
 * Description: 房屋维修驳回及已维修报表
 * <p/>
 */
@Controller
public class RepairRejectController {
	@Autowired
	private IRepairRejectManager repairRejectManager;
	
	@RequestMapping("/api/report/repairreject")
	@ResponseBody
	public CrossResult2<RepairReject> query(HttpServletRequest request) throws Exception{
		// Start and end are passed on as the strings sent, and are null when missing.
		String start = request.getParameter("start");
		String end = request.getParameter("end");
		List<RepairReject> list = repairRejectManager.query(start,end);
		// No totals are added; the cross result goes back unchanged.
		CrossResult2<RepairReject> cr=ReportUtils.cross(list, new String[]{"building"}, new String[]{"repairName"});
		
		return cr;
	}
}
