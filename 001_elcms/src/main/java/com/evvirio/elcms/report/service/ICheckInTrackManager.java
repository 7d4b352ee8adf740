/*
 * Declares one query filtered by keyword, a nested CheckInTrack.ProcessStatus, a start and end
 * Date, and a building id string.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CheckInTrack;

import java.util.Date;
import java.util.List;

/**
 * 入住跟踪
 * 
 */
public interface ICheckInTrackManager {
	public List<CheckInTrack> query(String keyword, CheckInTrack.ProcessStatus processStatus, Date startDate,
			Date endDate, String buildingId);
}
