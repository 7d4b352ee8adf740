/*
 * Declares one count query keyed by a building id string and a Long bill date.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.GeneralChargeSummary;

import java.util.List;

public interface IGeneralChargeSummaryManager {
	public List<GeneralChargeSummary> queryCount(String buildingId,Long billDate) ;
}
