/*
 * Declares one summary query that takes the year as a String and the community as a Long id.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.AnnualFeeSummary;

import java.util.List;

public interface IAnnualFeeSummaryDao {
    List<AnnualFeeSummary> querySummary(String year,Long communityId);
}
