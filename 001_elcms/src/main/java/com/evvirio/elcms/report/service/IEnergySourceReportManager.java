/*
 * Declares one query keyed by a Long community id and a Long warehouse id.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.EnergySourceReport;

import java.util.List;

public interface IEnergySourceReportManager {
	public List<EnergySourceReport> query(Long communityId, Long warehouseId);
}
