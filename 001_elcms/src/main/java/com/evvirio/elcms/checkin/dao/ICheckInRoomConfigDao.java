/*
 * Generic DAO contract for CheckInRoomConfig records, keyed by Long; adds no methods.
 */
package com.evvirio.elcms.checkin.dao;

import com.evvirio.elcms.checkin.model.CheckInRoomConfig;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICheckInRoomConfigDao extends IGenericDao<CheckInRoomConfig, Long> {
}
