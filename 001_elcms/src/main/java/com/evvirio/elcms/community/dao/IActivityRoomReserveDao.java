/*
 * Data access for ActivityRoomReserve records with a Long key, adding a delete of reservations by
 * activity key and a query returning room keys for a time range.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.Date;
import java.util.List;

public interface IActivityRoomReserveDao extends IGenericDao<ActivityRoomReserve, Long> {
	
	void deleteActivityRoomReserveByPkActivity(Long pkActivity);
	
	List<Long> queryEmptyActivityRoomByTime(Date startTime,Date endTime);
}
