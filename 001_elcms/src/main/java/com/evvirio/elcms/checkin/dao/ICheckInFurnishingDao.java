/*
 * Generic DAO contract for CheckInFurnishing records, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInFurnishingDao extends IGenericDao<CheckInFurnishing , Long> {
}
