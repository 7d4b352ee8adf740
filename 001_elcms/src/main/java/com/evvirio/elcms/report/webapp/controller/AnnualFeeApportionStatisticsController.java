/*
 * Provides two report endpoints. One fetches AnnualFeeApportionStatistics rows for an optional
 * start and end given as Long values and reshapes them with ReportUtils.cross into a CrossResult2.
 * The other answers a count request without reading any input.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IAnnualFeeApportionStatisticsManager;
import com.evvirio.elcms.report.vo.AnnualFeeApportionStatistics;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AnnualFeeApportionStatisticsController extends BaseFormController{
	@Autowired
	private IAnnualFeeApportionStatisticsManager annualFeeApportionStatisticsManager;

	@RequestMapping(value = "/api/report/annualfeeapportionstatistics")
	@ResponseBody
	public CrossResult2<AnnualFeeApportionStatistics> query(@RequestParam(value = "start", required = false) Long start,
			@RequestParam(value = "end", required = false) Long end) {
		List<AnnualFeeApportionStatistics> list = annualFeeApportionStatisticsManager.query(start, end);
		// Passes the property paths building.name and type as the two key arrays for cross.
		// Renaming those properties on the row class requires changing these strings too.
		CrossResult2<AnnualFeeApportionStatistics> cr = ReportUtils.cross(list, new String[]{"building.name"}, new String[]{"type"});
		return cr;
		
	}
	
	/**
	 * Uses a camel-case path separate from the query endpoint. It uses nothing from the request or
	 * from the manager.
	 */
	@RequestMapping(value = "/api/report/annualFeeApportionStatisticsCount")
	@ResponseBody
	public int queryCount() {
		// Always returns a fixed value
		int count = 0;
		
		return count;
	}

}
