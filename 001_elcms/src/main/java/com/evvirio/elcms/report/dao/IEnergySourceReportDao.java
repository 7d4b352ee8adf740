/*
 * Declares one query returning EnergySourceReport rows for a start and end Date window.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.EnergySourceReport;

import java.util.Date;
import java.util.List;

public interface IEnergySourceReportDao {
    List<EnergySourceReport> query(Date startTime, Date endTime);
}
