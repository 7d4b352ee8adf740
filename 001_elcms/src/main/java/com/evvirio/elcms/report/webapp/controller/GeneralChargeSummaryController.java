/*
 * Returns the general charge summary for one year as a cross table. The year string and an
 * optional service item key are passed to queryCount, and the counted rows are crossed with
 * building in the first field array and month in the second.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IGeneralChargeSummaryManager;
import com.evvirio.elcms.report.vo.GeneralChargeSummary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GeneralChargeSummaryController extends BaseFormController {
	@Autowired
	private IGeneralChargeSummaryManager generalChargeSummary;
	@RequestMapping("/api/generalchargesummary/report")
	@ResponseBody
	public CrossResult2<GeneralChargeSummary> query(@RequestParam("year") String year,@RequestParam(value = "pkGeneralServiceItem",required = false) Long pkGeneralServiceItem){
		// year stays a String here. pkGeneralServiceItem is null when the parameter is omitted and
		// is forwarded as is.
		List<GeneralChargeSummary> result = generalChargeSummary.queryCount(year, pkGeneralServiceItem);
		CrossResult2<GeneralChargeSummary> cr = ReportUtils.cross(result, new String[]{"building"}, new String[]{"month"});
		return cr;
		
	}
	
	
}
