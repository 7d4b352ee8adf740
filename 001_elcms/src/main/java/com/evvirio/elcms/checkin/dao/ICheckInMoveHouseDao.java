/*
 * Generic DAO contract for CheckInMoveHouse, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInMoveHouse;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInMoveHouseDao extends IGenericDao<CheckInMoveHouse, Long> {
}
