/*
 * Saves check-in flower-ordering records and turns their status changes into tasks under the
 * owning check-in implement. New records, those without a key, are forced to Initial. On update
 * the stored row is compared with the incoming one. Initial to Booking with flowers ordered
 * creates a CheckinSendFlowers action and closes the CheckinOrderFlowers task; Booking to Served
 * closes the send-flowers task; other changes are just saved. Each transition saves first, then
 * finds the implement by example and uses its key as the father of the tasks.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.dao.ICheckInOrderFlowersDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInOrderFlowers;
import com.evvirio.elcms.checkin.service.ICheckInOrderFlowersManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInOrderFlowersManagerImpl extends GenericManagerImpl<CheckInOrderFlowers, Long> implements
		ICheckInOrderFlowersManager {

	@Autowired
	private ICheckInImplementDao checkInImplementDao;

	@Autowired
	private IActionManager actionManager;

	@Autowired
	public void setDao(ICheckInOrderFlowersDao dao) {
		this.dao = dao;
	}

	@Override
	public CheckInOrderFlowers save(CheckInOrderFlowers object) {
		if (object.getPkCIOrderFlowers() != null && !object.getPkCIOrderFlowers().equals("")) {
			// Loaded before the save, so the status compared below is the stored one and not the
			// caller's.
			CheckInOrderFlowers oldCheckInOrderFlowers = dao.get(object.getPkCIOrderFlowers());
			CheckInOrderFlowers newCheckInOrderFlowers = null;
			// This branch runs when a stored Initial record with flowers ordered is confirmed
			// to Booking, and creates the send-flowers task once for that transition.
			if (oldCheckInOrderFlowers.getOrderFlowers()
					&& oldCheckInOrderFlowers.getStatus() == CheckInOrderFlowers.OrderStatus.Initial
					&& object.getStatus() == CheckInOrderFlowers.OrderStatus.Booking) {
				/* 修改预约任务 */
				newCheckInOrderFlowers = super.save(object);
				/* 获取入住实施任务 */
				CheckInImplement checkInImplement = new CheckInImplement();
				checkInImplement.setCheckInOrderflowers(newCheckInOrderFlowers);
				// Only the first implement whose flower order is the saved record is used; it
				// supplies the room, the building and the father key.
				List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
				if (checkInImplements != null && checkInImplements.size() > 0) {
					checkInImplement = checkInImplements.get(0);
				}
				/* 创建 入住送花任务 */
				List<Action> actions = new ArrayList<Action>();
				String title = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber()
						+ "的入住订花服务已经确认"+"，请进行入住送花确认";
				// The action starts now, has no end date, is marked handwork and is scoped to the
				// room's building; the father key and type set next let a later Served save close
				// it.
				Action action = new Action(title, TaskType.CheckinSendFlowers, new Date(), null,Action.CreateType.Handwork,checkInImplement.getMemberSigning().getRoom().getBuilding());
				action.setPkFather(checkInImplement.getPkCIImplement());
				action.setFatherType("CheckInImplement");
				actions.add(action);
				actionManager.saveActions(actions);
				/* 修改入住实施任务完成时间 */
				actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(),
						"CheckInImplement", TaskType.CheckinOrderFlowers);
			} else if (oldCheckInOrderFlowers.getStatus() == CheckInOrderFlowers.OrderStatus.Booking
					&& object.getStatus() == CheckInOrderFlowers.OrderStatus.Served) {// 验收等待确认
				/* 修改入住送花任务 */
				newCheckInOrderFlowers = super.save(object);
				/* 获取入住实施任务 */
				CheckInImplement checkInImplement = new CheckInImplement();
				// Unlike the first branch, this one does not check the order-flowers flag, so any
				// stored Booking record the caller marks Served closes the send-flowers task.
				checkInImplement.setCheckInOrderflowers(newCheckInOrderFlowers);
				List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
				if (checkInImplements != null && checkInImplements.size() > 0) {
					checkInImplement = checkInImplements.get(0);
				}
				/* 修改入住实施任务完成时间 */
				actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(),
						"CheckInImplement", TaskType.CheckinSendFlowers);
			} else {
				/* 修改入住订花任务 */
				newCheckInOrderFlowers = super.save(object);
			}
			return newCheckInOrderFlowers;
		} else {
			// Whatever status the caller sent, a new record begins at Initial, which the first
			// transition above requires as its stored status.
			object.setStatus(CheckInOrderFlowers.OrderStatus.Initial);
			return super.save(object);
		}

	}

}
