/*
 * Declares one query that takes its start and end dates as strings, not Date objects.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.PharmacyStatistics;

import java.util.List;

public interface IPharmacyStatisticsManager {
	/**
	 * 销药统计
	 */
	public List<PharmacyStatistics> pharmacyStatistics(String startDate, String endDate);
}
