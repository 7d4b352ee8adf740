/*
 * Saves check-in natural-gas records and drives the gas card tasks of the owning check-in
 * implement from status changes. For an update it compares the stored row with the incoming one,
 * and gas must be required on both. Pending to Pended creates a CheckInNaturalGasInspected action
 * and closes the CheckInNaturalGas task. Pended to Acceptance closes the inspection task, and any
 * other change is only saved. In both transitions the record is saved first, then the implement
 * that references it is looked up and its key is used as the father key of the tasks.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.dao.ICheckInNaturalGasDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.checkin.model.CheckInNaturalGas;
import com.evvirio.elcms.checkin.service.ICheckInNaturalGasManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInNaturalGasManagerImpl extends GenericManagerImpl<CheckInNaturalGas, Long> implements
		ICheckInNaturalGasManager {

	@Autowired
	private ICheckInImplementDao checkInImplementDao;

	@Autowired
	private IActionManager actionManager;

	@Autowired
	private ICheckInNaturalGasDao checkInNaturalGasDao;

	@Autowired
	public void setDao(ICheckInNaturalGasDao dao) {
		this.dao = dao;
	}

	@Override
	public CheckInNaturalGas save(CheckInNaturalGas object) {
		// A new record without a key is saved directly; otherwise this loads the stored row by the
		// incoming key. A new record's status is never defaulted.
		if (object.getPkCINaturalGas() == null) {
			return super.save(object);
		}
		// The stored row is read before super.save, so the status checked below is still the prior
		// one; the transition checks depend on that order.
		CheckInNaturalGas oldCheckInNaturalGas = checkInNaturalGasDao.get(object.getPkCINaturalGas());
		CheckInNaturalGas checkInNaturalGas = null;
		// 如果天然气处理标准为:Pending -> Pended，生成天然气开卡流程，
		if (oldCheckInNaturalGas.getNaturalGas() && object.getNaturalGas()
				&& oldCheckInNaturalGas.getStatus() == CheckStatus.Pending && object.getStatus() == CheckStatus.Pended) {
			checkInNaturalGas = super.save(object);
			List<Action> actions = new ArrayList<Action>();
			/* 获取入住实施实体 */
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInNaturalGas(checkInNaturalGas);
			// Query by example; the first implement whose natural-gas record is the saved one
			// supplies the room number, the building and the father key.
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			/* 生成天然气开卡任务入任务表 */
			String title = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber() + "的天然气已经开卡处理"
					+ "，请进行天然气开卡验收";
			// The action starts now, has no end date, is marked handwork and is scoped to the
			// room's building; the title embeds the room number.
			Action action = new Action(title, TaskType.CheckInNaturalGasInspected, new Date(), null,
					Action.CreateType.Handwork, checkInImplement.getMemberSigning().getRoom().getBuilding());
			// Father key and type tie the action to the implement, so setFinishDateByFather can
			// later find it by task type when Acceptance is saved.
			action.setPkFather(checkInImplement.getPkCIImplement());
			action.setFatherType("CheckInImplement");
			actions.add(action);
			actionManager.saveActions(actions);

			/* 修改入住实施任务完成时间 */
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement",
					TaskType.CheckInNaturalGas);

		} else if (oldCheckInNaturalGas.getNaturalGas() && object.getNaturalGas()
				&& oldCheckInNaturalGas.getStatus() == CheckStatus.Pended
				&& object.getStatus() == CheckStatus.Acceptance) {
			checkInNaturalGas = super.save(object);

			/* 获取入住实施实体 */
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInNaturalGas(checkInNaturalGas);
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				// Same lookup as above, here used only to close the CheckInNaturalGasInspected
				// task created by the Pended transition.
				checkInImplement = checkInImplements.get(0);
			}
			/* 修改天然气开卡验收完成时间 */
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement",
					TaskType.CheckInNaturalGasInspected);
		} else {
			checkInNaturalGas = super.save(object);
		}
		return checkInNaturalGas;
	}

}
