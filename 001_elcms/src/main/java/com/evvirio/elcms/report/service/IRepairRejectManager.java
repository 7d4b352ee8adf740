/*
 * Declares one query keyed by community and building id strings.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.RepairReject;

import java.util.List;

public interface IRepairRejectManager {
	public List<RepairReject> query(String communityId,String buildingId);
}
