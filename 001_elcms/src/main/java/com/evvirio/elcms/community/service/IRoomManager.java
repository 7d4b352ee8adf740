/*
 * Service contract for Room records, adding status, signing, change and grouped sale or status
 * queries, each driven by an example Room.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.view.RoomStatus;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
* @description:房间@
*/

public interface IRoomManager  extends IGenericManager<Room,Long> {

	public List<RoomStatus> queryRoomStatus(Room room);

	public List<Room> queryByMembersigning(Room room);

	public List<Room> queryChange(Room room);

	/**
	 * Returns a list of lists, so the results come grouped.
	 */
	public List<List<Room>> querySaleStatusLx(Room room);

	public List<List<RoomStatus>> queryStatusLx(Room room);

}
