/*
 * Declares one summary report query whose start and end dates are passed as Strings.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.GreenChanelSummary;

import java.util.List;

public interface IGreenChanelSummaryDao {
    List<GreenChanelSummary> queryReport(String startDate, String endDate);
}
