/*
 * Generic DAO contract for CheckInAgent, keyed by Long; adds no methods of its own.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInAgentDao extends IGenericDao<CheckInAgent, Long> {
}
