/*
 * Declares one query keyed by a Long community id and a Long month.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.RepairMonthReport;

import java.util.List;

public interface IRepairMonthReportManager {
	public List<RepairMonthReport> query(Long communityId, Long month);
}
