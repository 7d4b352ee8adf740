/*
 * Declares one lookup of AnnualFeeApportionStatistics rows, filtered by a cost name and a
 * community name rather than by ids.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.AnnualFeeApportionStatistics;

import java.util.List;

public interface IAnnualFeeApportionStatisticsDao {
    List<AnnualFeeApportionStatistics> query(String costName,String communityName);
}
