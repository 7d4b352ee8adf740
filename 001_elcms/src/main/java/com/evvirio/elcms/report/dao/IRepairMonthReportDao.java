/*
 * Declares one query returning RepairMonthReport rows, filtered by a community name and a building
 * name.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.RepairMonthReport;

import java.util.List;

public interface IRepairMonthReportDao {
    List<RepairMonthReport> query(String communityName, String buildingName);
}
