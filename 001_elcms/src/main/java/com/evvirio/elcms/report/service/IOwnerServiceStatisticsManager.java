/*
 * Declares a query and an export that take the same community, date span, member name and keyword
 * arguments but return different row types.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.OwnerServiceStatistics;
import com.evvirio.elcms.report.vo.OwnerServiceStatisticsView;

import java.util.Date;
import java.util.List;

public interface IOwnerServiceStatisticsManager {
	
	public List<OwnerServiceStatisticsView> export(Long communityId, Date startDate, Date endDate, String memberName, String keyword);
	
	public List<OwnerServiceStatistics> query(Long communityId, Date startDate, Date endDate, String memberName, String keyword) ;
}
