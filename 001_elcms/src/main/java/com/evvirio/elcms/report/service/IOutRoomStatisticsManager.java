/*
 * Declares one query filtered by a building id string and a floor string.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.OutRoomStatistics;

import java.util.List;

public interface IOutRoomStatisticsManager {
	public List<OutRoomStatistics> query(String buildingId_search,String floor_search);
}
