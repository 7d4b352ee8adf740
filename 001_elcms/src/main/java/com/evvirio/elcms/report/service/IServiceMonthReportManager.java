/*
 * Declares one query that returns ServiceMonthReport rows for a range given as two Long bounds.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.ServiceMonthReport;

import java.util.List;

/**
 * 综合部月度统计
 */
public interface IServiceMonthReportManager {

    List<ServiceMonthReport> query(Long start, Long end);
}
