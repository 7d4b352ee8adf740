/*
 * Generic DAO contract for CheckInOrderFlowers records, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInOrderFlowers;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInOrderFlowersDao extends IGenericDao<CheckInOrderFlowers, Long> {
}
