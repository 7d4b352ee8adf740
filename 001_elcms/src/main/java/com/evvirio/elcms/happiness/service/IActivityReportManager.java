/*
 * Generic manager for ActivityReport records keyed by Long, plus one query that takes an int
 * format.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.ActivityReport;

import java.util.List;

public interface IActivityReportManager extends IGenericManager<ActivityReport, Long> {

	List<ActivityReport> queryActivityReport(int format);

}
