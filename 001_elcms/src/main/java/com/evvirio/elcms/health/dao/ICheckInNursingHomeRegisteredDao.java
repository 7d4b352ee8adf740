/*
 * Generic data access for CheckInNursingHomeRegistered entities keyed by Long, with no operations
 * of its own.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;

public interface ICheckInNursingHomeRegisteredDao extends IGenericDao<CheckInNursingHomeRegistered, Long> {


}
