/*
 * Data access for ActivityRoom over the Long-keyed generic DAO, adding a usage query bounded by
 * start time, end time and building.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.Date;
import java.util.List;

public interface IActivityRoomDao extends IGenericDao <ActivityRoom, Long>{
	
	List<ActivityRoomUsage>  queryActRoomByTimes(Date starttime,Date endtime,Long pkBuilding);
}
