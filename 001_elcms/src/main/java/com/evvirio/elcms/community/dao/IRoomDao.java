/*
 * Data access for Room records with a Long key, adding two queries that take a Room as filter: one
 * returns RoomStatus views, the other rooms.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.view.RoomStatus;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

public interface IRoomDao extends IGenericDao<Room,Long>{
	List<RoomStatus> queryRoomStatus(Room cond);
	List<Room> queryByMembersigning(Room cond);
}
