/*
 * Declares a service contract with three date-bounded queries; each takes a start and end Date and
 * returns a list of its own view type.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.ActivityStatistics;
import com.evvirio.elcms.report.vo.ActivityStatisticsActivity;
import com.evvirio.elcms.report.vo.ActivityStatisticsMember;

import java.util.Date;
import java.util.List;

public interface IActivityStatisticsManager {
	/**
	 * 活动统计
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<ActivityStatistics> query(Date startDate, Date endDate);

	/**
	 * Takes the same date range plus a participation string and yields ActivityStatisticsActivity
	 * rows; queryMember below takes identical arguments.
	 */
	public List<ActivityStatisticsActivity> queryActivity(Date startDate, Date endDate, String participation);

	public List<ActivityStatisticsMember> queryMember(Date startDate, Date endDate, String participation);
}
