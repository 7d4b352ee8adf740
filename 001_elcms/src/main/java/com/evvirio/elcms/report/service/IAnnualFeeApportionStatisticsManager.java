/*
 * Declares one query keyed by a Long community id and a Long year, returning
 * AnnualFeeApportionStatistics rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.AnnualFeeApportionStatistics;

import java.util.List;

public interface IAnnualFeeApportionStatisticsManager {
	public List<AnnualFeeApportionStatistics> query(Long communityId, Long year);
}
