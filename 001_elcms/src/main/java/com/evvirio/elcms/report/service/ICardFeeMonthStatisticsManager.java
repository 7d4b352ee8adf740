/*
 * Declares one query whose only filter is a timeFilter string, returning CardFeeMonthStatistics
 * rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CardFeeMonthStatistics;

import java.util.List;

public interface ICardFeeMonthStatisticsManager {
	public List<CardFeeMonthStatistics> cardFeeMonthStatisticsquery(String timeFilter);
}
