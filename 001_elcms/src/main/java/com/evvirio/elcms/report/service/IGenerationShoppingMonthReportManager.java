/*
 * Declares one monthly query keyed by a Long building id and a Long month.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.GenerationShoppingMonthReport;

import java.util.List;

public interface IGenerationShoppingMonthReportManager {
	public List<GenerationShoppingMonthReport> query(Long buildingId, Long month);
}
