/*
 * Declares two queries over the same community and building id arrays and month strings, but the
 * two take their arguments in different orders.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.RepairSummary;

import java.util.List;

public interface IRepairSummaryManager {
	public List<RepairSummary> query(String month_first, String month_last, Long []communityId,Long []buildingId);

	List<RepairSummary> queryAll(Long []communityId,Long []buildingId,String month_first,String month_last);
}
