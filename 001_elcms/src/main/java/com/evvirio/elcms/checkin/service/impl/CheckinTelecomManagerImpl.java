/*
 * Saves check-in telecom records and creates or closes the telecom acceptance task of the owning
 * check-in implement. An update is compared with the stored row in two cases. An incoming Pended
 * status, with the phone, broadband and IPTV opened flags unchanged and no acceptance confirmed,
 * creates a CheckInTelecomInspected action and closes the CheckInTelecom task. A stored Pended
 * record moving to Acceptance closes the inspection task. Anything else is only saved.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.dao.ICheckinTelecomDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.checkin.model.CheckInTelecom;
import com.evvirio.elcms.checkin.service.ICheckinTelecomManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckinTelecomManagerImpl extends GenericManagerImpl<CheckInTelecom, Long> implements
		ICheckinTelecomManager {

	@Autowired
	private ICheckInImplementDao checkInImplementDao;

	@Autowired
	private IActionManager actionManager;

	@Autowired
	public void setDao(ICheckinTelecomDao dao) {
		this.dao = dao;
	}

	/**
	 * 保存入住电信开通信息，并生成或完成相应的验收任务
	 */
	@Override
	public CheckInTelecom save(CheckInTelecom object) {
		// A record without a key is new and is only saved; otherwise the stored row is loaded by
		// the incoming key.
		if (object.getPkCITelecom() == null) {
			return super.save(object);
		}
		// The stored row supplies the old opened flags and the old status for the two branch tests
		// below.
		CheckInTelecom oldCheckInTelecom = dao.get(object.getPkCITelecom());
		CheckInTelecom checkInTelecom = null;
		/*
		 * 状态为已处理、各开通项未变化且验收项都未确认时,
		 * 生成一条入住电信开通验收任务。
		 */
		if (object.getStatus() == CheckStatus.Pended
				&& (oldCheckInTelecom.getTelePhoneOpened() == object.getTelePhoneOpened()
						&& oldCheckInTelecom.getBroadbandOpened() == object.getBroadbandOpened()
						&& oldCheckInTelecom.getIpTVOpened() == object.getIpTVOpened())
		// 验收项都为否
				&& (object.getTelePhoneAcceptConfirmed() == null || !object.getTelePhoneAcceptConfirmed())
				&& (object.getIpTVAcceptConfirmed() == null || !object.getIpTVAcceptConfirmed())
				&& (object.getBroadbandAcceptConfirmed() == null || !object.getBroadbandAcceptConfirmed())) {
			// Only the incoming status is tested here, not the stored one, so each save that meets
			// these conditions creates a new acceptance action; a null acceptance flag counts as
			// not confirmed.
			checkInTelecom = super.save(object);
			/* 获取入住实施任务 */
			List<Action> actions = new ArrayList<Action>();
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInTelecom(checkInTelecom);
			// Query by example; the first implement referencing this telecom record gives the room
			// number, the building and the father key.
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			/* 生成入住电信开通验收任务 */
			String title = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber() + "的入住电信开通"+ "已经处理"+
					"，请进行入住电信开通验收";
			// The action starts now, has no end date, is marked handwork and is scoped to the
			// room's building; the father key and type set next let setFinishDateByFather close it
			// on acceptance.
			Action action = new Action(title, TaskType.CheckInTelecomInspected, new Date(), null,Action.CreateType.Handwork,checkInImplement.getMemberSigning().getRoom().getBuilding());
			action.setPkFather(checkInImplement.getPkCIImplement());
			action.setFatherType("CheckInImplement");
			actions.add(action);
			actionManager.saveActions(actions);
			/* 修改入住实施任务完成时间 */
			 actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(),
					 "CheckInImplement",TaskType.CheckInTelecom);
		} else if (oldCheckInTelecom.getStatus() == CheckStatus.Pended
				&& object.getStatus() == CheckStatus.Acceptance) {
			/* 修改代办任务 */
			checkInTelecom = super.save(object);
			/* 处理验收任务 */
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInTelecom(checkInTelecom);
			// Same lookup again, used only to find the father key under which the
			// CheckInTelecomInspected task gets its finish date.
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			/* 更新完成时间 */
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(),
					"CheckInImplement", TaskType.CheckInTelecomInspected);
		} else {
			// Any other change, such as a flag toggled while Pended or a status other than Pended
			// or Acceptance, is saved without touching any task.
			checkInTelecom = super.save(object);
		}
		return checkInTelecom;
	}
}
