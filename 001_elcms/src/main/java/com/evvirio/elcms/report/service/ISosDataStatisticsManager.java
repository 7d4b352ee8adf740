/*
 * Declares a single query that returns SosDataStatistics rows between two Long bounds.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.SosDataStatistics;

import java.util.List;

public interface ISosDataStatisticsManager {
    List<SosDataStatistics> query(Long startDate, Long endDate); // 按时间统计sos数据
}
