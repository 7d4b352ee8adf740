/*
 * Declares one query returning GenerationShoppingMonthReport rows; both range bounds are passed as
 * Strings.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.GenerationShoppingMonthReport;

import java.util.List;

public interface IGenerationShoppingMonthReportDao {
    List<GenerationShoppingMonthReport> query(String startDate, String endDate);
}
