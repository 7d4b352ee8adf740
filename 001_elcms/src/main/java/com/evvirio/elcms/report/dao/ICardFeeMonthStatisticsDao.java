/*
 * Declares one query that takes the month as a String and returns CardFeeMonthStatistics rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CardFeeMonthStatistics;

import java.util.List;

public interface ICardFeeMonthStatisticsDao {
    List<CardFeeMonthStatistics> cardFeeMonthStatisticsquery(String month);
}
