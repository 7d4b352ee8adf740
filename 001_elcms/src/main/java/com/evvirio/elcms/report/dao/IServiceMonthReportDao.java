/*
 * Declares one query returning ServiceMonthReport rows for String start and end dates; the
 * interface carries Spring's @Service annotation.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.ServiceMonthReport;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface IServiceMonthReportDao {
    List<ServiceMonthReport> query(String startDate, String endDate);
}
