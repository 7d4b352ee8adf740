/*
 * Data access for ActivityRoomReserveCycle records through the Long-keyed generic DAO, adding
 * nothing.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ActivityRoomReserveCycle;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IActivityRoomReserveCycleDao extends
		IGenericDao<ActivityRoomReserveCycle, Long> {

}
