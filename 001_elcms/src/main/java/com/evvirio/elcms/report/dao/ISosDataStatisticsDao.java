/*
 * Declares one query filtered by two Strings, data and name.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.SosDataStatistics;

import java.util.List;

public interface ISosDataStatisticsDao {
    List<SosDataStatistics> query(String data, String name);
}
