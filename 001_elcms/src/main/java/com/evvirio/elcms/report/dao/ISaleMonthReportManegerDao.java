/*
 * Declares one query returning SaleMonthReport rows for String start and end dates.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.SaleMonthReport;

import java.util.List;

public interface ISaleMonthReportManegerDao {
    List<SaleMonthReport> query(String startDate, String endDate);
}
