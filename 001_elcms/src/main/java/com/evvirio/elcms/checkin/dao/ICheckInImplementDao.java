/*
 * Generic DAO contract for CheckInImplement, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInImplementDao extends IGenericDao<CheckInImplement, Long> {
}
