/*
 * Works out which activity rooms are free for a requested time period, on top of the generic
 * reservation storage it inherits. setDao puts the injected reservation DAO into the inherited dao
 * field that the inherited query uses. queryroom first loads all rooms through the room manager
 * and marks each one Idle or NonIdle against its opening hours. It then loads every reservation
 * and marks any room with an overlapping reservation as NonIdle.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.view.ActivityRoomCond;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IReservationDao;
import com.evvirio.elcms.happiness.model.Reservation;
import com.evvirio.elcms.happiness.service.IReservationManager;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReservationManagerImpl extends GenericManagerImpl<Reservation,Long>  implements IReservationManager {
	@Autowired
	private IActivityRoomManager activityroommanager;
	@Autowired
	public void setDao(IReservationDao dao) {
		this.dao = dao;
	}
	@Override
	public List<ActivityRoom> queryroom(Date startTime, Date endTime) {
		List<ActivityRoom> listroom =activityroommanager.query(new ActivityRoomCond());
		// If either bound is null, the rooms come back with whatever circs value they were loaded
		// with.
		if(startTime!=null&&endTime!=null){
			// a room is idle only if the requested period lies within its opening hours
			for(ActivityRoom room:listroom){
				// a room without opening hours is not idle
				if(room.getOpeningTime()!=null&&room.getEndingTime()!=null
						&&room.getOpeningTime().getTime() <= startTime.getTime()&&endTime.getTime() <= room.getEndingTime().getTime()){
					room.setCircs(ActivityRoom.Circs.Idle);
				}else{
					room.setCircs(ActivityRoom.Circs.NonIdle);
				}
			}
			// rooms with a reservation overlapping the requested period are not idle
			List<Reservation> list =query(new Reservation());
			for(Reservation resers:list){
				// The overlap test is half-open. For a reservation from 9:00 to 10:00 and a
				// request from 10:00 to 11:00, 11:00 > 9:00 holds but 10:00 < 10:00 fails, so
				// there is no conflict.
				if(resers.getActivityRoom()!=null && list.size()>0 && endTime.getTime()>resers.getStartTime().getTime() &&startTime.getTime()<resers.getEndTime().getTime()){
					for(ActivityRoom room:listroom){
						// Rooms are matched by primary key, not by instance, because the
						// reservation's room object is a separate instance from the listed ones.
						if(Objects.equals(room.getPkActivityRoom(), resers.getActivityRoom().getPkActivityRoom())){
							room.setCircs(ActivityRoom.Circs.NonIdle);
						}
					}
				}
			}
		}
		
		return listroom;
	}

}
