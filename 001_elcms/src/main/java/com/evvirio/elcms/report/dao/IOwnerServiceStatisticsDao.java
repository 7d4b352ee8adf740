/*
 * Declares one query returning OwnerServiceStatisticsView rows, filtered by a community id, a Date
 * window, and a building name and room name given as Strings.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.OwnerServiceStatisticsView;

import java.util.Date;
import java.util.List;

public interface IOwnerServiceStatisticsDao {
    List<OwnerServiceStatisticsView> query(Long communityId,Date startTime, Date endTime, String buildingName, String roomName);
}
