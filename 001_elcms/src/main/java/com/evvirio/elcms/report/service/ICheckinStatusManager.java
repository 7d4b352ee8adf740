/*
 * Declares a single-month lookup that returns one CheckInStatus and a per-year query that returns
 * a list of them.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CheckInStatus;

import java.util.List;

/**
 * 入住情况
 * 
 */
public interface ICheckinStatusManager {
	public CheckInStatus queryCheckInStatus(Long month, Long year);

	public List<CheckInStatus> forReport(Long year);
}
