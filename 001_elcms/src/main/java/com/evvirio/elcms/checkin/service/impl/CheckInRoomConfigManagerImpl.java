/*
 * Saves check-in room configuration records and advances the configuration tasks of the owning
 * check-in implement. New records, those without a key, start at Pending. An update compares the
 * stored status with the incoming one and also needs all four confirmations (individual demand,
 * key number, fitment position, bedding) set on the incoming object. Pending to Pended then
 * creates a CheckInConfigInspected action and closes the CheckInConfig task, and Pended to
 * Acceptance closes the inspection task. Anything else, including a transition with one
 * confirmation missing, is only saved.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.dao.ICheckInRoomConfigDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.checkin.model.CheckInRoomConfig;
import com.evvirio.elcms.checkin.service.ICheckInRoomConfigManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInRoomConfigManagerImpl extends GenericManagerImpl<CheckInRoomConfig, Long> implements
		ICheckInRoomConfigManager {

	@Autowired
	private ICheckInImplementDao checkInImplementDao;

	@Autowired
	private IActionManager actionManager;

	@Autowired
	public void setDao(ICheckInRoomConfigDao dao) {
		this.dao = dao;
	}

	@Override
	public CheckInRoomConfig save(CheckInRoomConfig object) {
		if (object.getPkCIRoomConfig() != null && !object.getPkCIRoomConfig().equals("")) {
			// Read before super.save so the status compared below is the stored one; only the old
			// status is used from this row.
			CheckInRoomConfig oldCheckInRoomConfig = dao.get(object.getPkCIRoomConfig());
			CheckInRoomConfig newCheckInRoomConfig = null;
			// 如果房间配置标准为:Pending -> Pended，生成房间配置任务推送，并且修改房间配置完成时间
			if (oldCheckInRoomConfig.getStatus() == CheckStatus.Pending && object.getStatus() == CheckStatus.Pended
					&& object.getIndividuDemandConfirm() && object.getKeyNumberConfirm()
					&& object.getFitmentPosiConfirm() && object.getBeddingConfirm()) {
				/* 修改房间配置 并且提交生成新任务 */
				newCheckInRoomConfig = super.save(object);
				/* 提交生成任务 */
				//获取入住实施实体
				CheckInImplement checkInImplement = new CheckInImplement();
				checkInImplement.setCheckInRoomConfing(newCheckInRoomConfig);
				// The first implement whose room configuration is this saved record supplies the
				// room number, the building and the father key.
				List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
				if (checkInImplements != null && checkInImplements.size() > 0) {
					checkInImplement = checkInImplements.get(0);
				}

				List<Action> actions = new ArrayList<Action>();
				String title = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber()
						+ "的入住配置"+"已经处理"+"，请进行入住配置验收";
				// The action starts now, has no end date, is marked handwork and belongs to the
				// room's building; the father key and type set next let setFinishDateByFather find
				// it when acceptance is saved.
				Action action = new Action(title, TaskType.CheckInConfigInspected, new Date(), null,Action.CreateType.Handwork,checkInImplement.getMemberSigning().getRoom().getBuilding());
				action.setPkFather(checkInImplement.getPkCIImplement());
				action.setFatherType("CheckInImplement");
				actions.add(action);
				actionManager.saveActions(actions);
				/* 修改入住实施任务完成时间 */
		     	actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(),"CheckInImplement",TaskType.CheckInConfig);
			} else if (oldCheckInRoomConfig.getStatus() == CheckStatus.Pended
					&& object.getStatus() == CheckStatus.Acceptance && object.getIndividuDemandConfirm()
					&& object.getKeyNumberConfirm() && object.getFitmentPosiConfirm() && object.getBeddingConfirm()) {
				/* 修改房间配置并且修改入住配置验收完成时间 */
				newCheckInRoomConfig = super.save(object);
				/* 获取实体 */
				CheckInImplement checkInImplement = new CheckInImplement();
				checkInImplement.setCheckInRoomConfing(newCheckInRoomConfig);
				// Same lookup as above, here only to close the CheckInConfigInspected task created
				// when the record reached Pended.
				List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
				if (checkInImplements != null && checkInImplements.size() > 0) {
					checkInImplement = checkInImplements.get(0);
				}
				/* 修改入住配置验收时间 */
				actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(),
						"CheckInImplement", TaskType.CheckInConfigInspected);
			} else {
				/* 否则只做保存操作 */
				newCheckInRoomConfig = super.save(object);
			}
			return newCheckInRoomConfig;
		} else {
			// A new record always starts at Pending, so the first transition can fire on its first
			// qualifying update.
			object.setStatus(CheckStatus.Pending);
			return super.save(object);
		}
	}
}
