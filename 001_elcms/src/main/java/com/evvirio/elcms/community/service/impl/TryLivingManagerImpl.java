/*
 * Saves trial-stay records and keeps the status of the linked rooms in step with the stay's stage.
 * save reloads the appointed and actual rooms through roomManager. For the Appoint, Checkin and
 * Checkout stages it marks rooms Appoint, InUse or Empty, frees the room held before when the stay
 * moves to another one, and copies some fields from the stored record. It then stamps the target
 * status and persists through the generic manager. cancelAppoint reloads the stored record and,
 * only while it is still in Appoint, sets it to Cancel and marks its appointed room Empty before
 * saving.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ITryLivingDao;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.TryLiving;
import com.evvirio.elcms.community.model.TryLiving.Status;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.community.service.ITryLivingManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLivingManagerImpl extends GenericManagerImpl<TryLiving, Long> implements ITryLivingManager {
	
	@Autowired
	private IRoomManager roomManager;

	/**
	 * Setter injection fills the inherited dao, so super.get and super.save work on trial-stay
	 * records.
	 */
	@Autowired
	public void setLivingDao(ITryLivingDao dao) {
		this.dao = dao;
	}
	
	

	@Override
	public TryLiving save(TryLiving tryLiving, Status status) {
		if(tryLiving != null) {
			Room appointRoom = tryLiving.getAppointRoom();
			Room factRoom = tryLiving.getFactRoom();
			
			// Replaces the request's room reference with the stored room, so status changes are
			// saved on a loaded entity; a room without an id stays as sent.
			if(appointRoom != null && appointRoom.getPkRoom() != null)
				appointRoom = roomManager.get(appointRoom.getPkRoom());
			if(factRoom != null && factRoom.getPkRoom() != null)
				factRoom = roomManager.get(factRoom.getPkRoom());
			
			if(Status.Appoint.equals(status)) {
				if(appointRoom == null) {
					throw new BusinessException("预约入住房间不能为空!");
				}
				// When an existing stay's appointment moves, the stored room is freed. For
				// example, stored room 5 and requested room 7 leave room 5 Empty and room 7
				// Appoint.
				if(tryLiving.getPkTryLiving() != null) {
					TryLiving trylive = super.get(tryLiving.getPkTryLiving());
					Long oldPkRoom = trylive.getAppointRoom().getPkRoom();
					if (oldPkRoom != null && !oldPkRoom.equals(tryLiving.getAppointRoom().getPkRoom())) {
						Room oldRoom = roomManager.get(trylive.getAppointRoom().getPkRoom());
						oldRoom.setStatus(Room.Status.Empty);
						roomManager.save(oldRoom);
					}
				}
				appointRoom.setStatus(Room.Status.Appoint);
				roomManager.save(appointRoom);
			} else if(Status.Checkin.equals(status)) {
				if(factRoom == null) {
					throw new BusinessException("实际入住房间不能为空!");
				}
				// Branches on the status the incoming record already carries. Going from Appoint
				// to Checkin releases the appointed room; otherwise a changed actual room frees
				// the previous one.
				if(Status.Appoint.equals(tryLiving.getLivingstatus())) {
					appointRoom.setStatus(Room.Status.Empty);
				} else if(tryLiving.getPkTryLiving() != null) {
					TryLiving trylive = super.get(tryLiving.getPkTryLiving());
					Long oldPkRoom = trylive.getFactRoom() != null ? trylive.getFactRoom().getPkRoom() : null;
					if (oldPkRoom != null && !oldPkRoom.equals(tryLiving.getFactRoom().getPkRoom())) {
						Room oldRoom = roomManager.get(trylive.getFactRoom().getPkRoom());
						oldRoom.setStatus(Room.Status.Empty);
						roomManager.save(oldRoom);
					}
				}
				// Batch, flight information and secretary take the stored values, whatever the
				// request sent.
				if(tryLiving.getPkTryLiving() != null) {
					TryLiving trylive = super.get(tryLiving.getPkTryLiving());
					tryLiving.setTryLiveBatch(trylive.getTryLiveBatch());
					tryLiving.setAirplaneInformation(trylive.getAirplaneInformation());
					tryLiving.setExclusiveSecretary(trylive.getExclusiveSecretary());
				}
				
				factRoom.setStatus(Room.Status.InUse);
				// The appointed room is saved here so the Empty status set above is persisted.
				if(appointRoom != null)
					roomManager.save(appointRoom);
				roomManager.save(factRoom);
			} else if(Status.Checkout.equals(status)) {
				if(factRoom == null) {
					throw new BusinessException("实际入住房间不能为空!");
				}
				factRoom.setStatus(Room.Status.Empty);
				roomManager.save(factRoom);
				
				// Checkout also restores deposit and room type from the stored record.
				TryLiving trylive = super.get(tryLiving.getPkTryLiving());
				tryLiving.setTryLiveBatch(trylive.getTryLiveBatch());
				tryLiving.setAirplaneInformation(trylive.getAirplaneInformation());
				tryLiving.setExclusiveSecretary(trylive.getExclusiveSecretary());
				tryLiving.setDeposit(trylive.getDeposit());
				tryLiving.setRoomType(trylive.getRoomType());
			}
		}
		// The status is stamped after all room changes; a status other than the three handled
		// above changes no rooms.
		tryLiving.setLivingstatus(status);
		return super.save(tryLiving);
	}



	@Override
	public TryLiving cancelAppoint(TryLiving tryLiving) {
		// Works on the stored record, not the passed object, so only the primary key of the
		// argument matters.
		TryLiving tryLiving1 = this.get(tryLiving.getPkTryLiving());
		if(TryLiving.Status.Appoint.equals(tryLiving1.getLivingstatus())) {
			tryLiving1.setLivingstatus(TryLiving.Status.Cancel);
			tryLiving1.getAppointRoom().setStatus(Room.Status.Empty);
		}
		return super.save(tryLiving1);
	}
}
