/*
 * Extends the generic Long-keyed manager for DoctorRoutInspectionPlan and adds one query that
 * returns a Date from an id and a Date.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;

import java.util.Date;

public interface IDoctorRoutInsPlanManager extends IGenericManager<DoctorRoutInspectionPlan, Long> {

	Date getNearestRoutDate(Long drid, Date date);

}
