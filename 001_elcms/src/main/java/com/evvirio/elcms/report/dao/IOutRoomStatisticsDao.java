/*
 * Declares one query returning OutRoomStatistics rows for String start and end dates.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.OutRoomStatistics;

import java.util.List;

public interface IOutRoomStatisticsDao {
    List<OutRoomStatistics> query(String startDate, String endDate);

}
