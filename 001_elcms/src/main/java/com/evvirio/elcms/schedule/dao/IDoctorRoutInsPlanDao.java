/*
 * Generic persistence for DoctorRoutInspectionPlan entities, plus a lookup of a building's nearest
 * plan date.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;

import java.util.Date;

public interface IDoctorRoutInsPlanDao extends IGenericDao<DoctorRoutInspectionPlan, Long> {

    Date getNearestRoutDate(Long pkBuilding,Date date);

}
