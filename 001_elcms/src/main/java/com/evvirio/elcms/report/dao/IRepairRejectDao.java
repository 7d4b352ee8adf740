/*
 * Declares one query returning RepairReject rows filtered by community and building names.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.RepairReject;

import java.util.List;

public interface IRepairRejectDao {
    List<RepairReject> query(String communityName, String buildingName);
}
