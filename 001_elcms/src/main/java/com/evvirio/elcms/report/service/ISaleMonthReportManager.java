/*
 * Declares one query that returns SaleMonthReport rows for a range bounded by two strings.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.SaleMonthReport;

import java.util.List;

/**
 * 营销部月度统计
 */
public interface ISaleMonthReportManager {

    List<SaleMonthReport> query(String start, String end);
}
