/*
 * Returns SOS statistics as a pivot table. The manager supplies records for the optional start/end
 * range. These are grouped into one row per name and one column per flowStatus, and the resulting
 * CrossResult2 is serialized as the response body.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ISosDataStatisticsManager;
import com.evvirio.elcms.report.vo.SosDataStatistics;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SosDataStatisticsController extends BaseFormController{

	@Autowired
	private ISosDataStatisticsManager sosDataStatisticsManager;
	
	@RequestMapping("/api/report/sosdatastatistics")
	@ResponseBody
	public CrossResult2<SosDataStatistics> queryAll(
			@RequestParam(value = "start", required = false) Long start,
			@RequestParam(value = "end", required = false) Long end) {
		
		// Neither request parameter is required, so either bound can be null here, and the manager
		// receives it unchanged.
		List<SosDataStatistics> list = sosDataStatisticsManager.query(start, end);
		CrossResult2<SosDataStatistics> cr = ReportUtils.cross(
				list, new String[] { "name" }, new String[] {
						"flowStatus" });
		return cr;
	}
	
}
