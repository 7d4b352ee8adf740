/*
 * Saves check-in move-house records: new ones start at Pending, and an update that moves a
 * send-car record from Pending to Pended closes the send-car task of the owning check-in
 * implement. The stored row is loaded through the DAO before saving, so its send-car flag and
 * status can be compared with the incoming ones. It then finds the implement that references the
 * saved record and asks the action manager to set the finish date of that implement's
 * CheckInSendCar task.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.dao.ICheckInMoveHouseDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.checkin.model.CheckInMoveHouse;
import com.evvirio.elcms.checkin.service.ICheckInMoveHouseManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInMoveHouseManagerImpl extends GenericManagerImpl<CheckInMoveHouse, Long> implements
		ICheckInMoveHouseManager {

	@Autowired
	private ICheckInImplementDao checkInImplementDao;

	@Autowired
	private IActionManager actionManager;

	@Autowired
	public void setDao(ICheckInMoveHouseDao dao) {
		this.dao = dao;
	}

	/**
	 * 保存入住搬家信息
	 */
	@Override
	public CheckInMoveHouse save(CheckInMoveHouse object) {
		if (object.getPkCIMovehouse() != null && !object.getPkCIMovehouse().equals("")) {
			// The stored row must exist, and its flag and status must be read before super.save
			// overwrites them.
			CheckInMoveHouse oldCheckInMoveHouse = dao.get(object.getPkCIMovehouse());
			CheckInMoveHouse newCheckInMoveHouse = null;
			// 如果需要单独送车
			if (oldCheckInMoveHouse.getSendCar() && oldCheckInMoveHouse.getStatus() == CheckStatus.Pending
					&& object.getStatus() == CheckStatus.Pended && object.getSendCar()) {
				/* 保存入住搬家任务 */
				newCheckInMoveHouse = super.save(object);
				CheckInImplement checkInImplement = new CheckInImplement();
				checkInImplement.setCheckInMoveHouse(newCheckInMoveHouse);
				// Query by example with only the move-house record set; only the first matching
				// implement is used, and its key is the father key of the task.
				List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
				if (checkInImplements != null && checkInImplements.size() > 0) {
					checkInImplement = checkInImplements.get(0);
				}
				/* 修改入住实施单完成时间 */
				actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement",
						TaskType.CheckInSendCar);
			} else {
				/* 否则只做保存操作 */
				newCheckInMoveHouse = super.save(object);
			}
			return newCheckInMoveHouse;
		} else {
			/* 默认的等待状态 */
			object.setStatus(CheckStatus.Pending);
			// A record without a key is new and always starts at Pending, whatever status the
			// caller set, so the transition above can fire on a later update.
			return super.save(object);
		}
	}
}
