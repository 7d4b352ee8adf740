/*
 * Records members going out and keeps three things in step: the record, a GoOutReturn reminder
 * action, and the member's status. Each action is tied to its record through the father type
 * "GoOutRecord" and the record key. saveGoOutRecord refuses a second open record for a member on
 * create or member change. It then saves, creates or updates the reminder, and sets the member's
 * status, resetting the previous member of an edited record. The nested listener works the other
 * way round: finishing or reopening the reminder sets the record back or out again.
 * removeRecordAndAction deletes a record's actions before the record itself.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IGoOutRecordDao;
import com.evvirio.elcms.life.model.GoOutRecord;
import com.evvirio.elcms.life.service.IGoOutRecordManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.impl.ActionEvent;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GoOutRecordManagerImpl extends GenericManagerImpl<GoOutRecord, Long> implements IGoOutRecordManager {

	@Autowired
	private IActionManager actManager;

	@Autowired
	private IMemberManager memberManager;

	@Autowired
	public void setDao(IGoOutRecordDao dao) {
		this.dao = dao;
	}

	public GoOutRecord saveGoOutRecord(GoOutRecord gooutrecord) {
		// --检查会员是否可以外出
		GoOutRecord oldRecord = null;
		Member oldMember = null;
		boolean isMemberChange = false;
		// A new record is refused while the member has any record still Out.
		if (null == gooutrecord.getPkGoOutRecord()) {// 创建
			if (haveUnfinishedRecord(gooutrecord)) {
				throw new BusinessException("会员有未完成的外出申请");
			}
		} else {// 编辑
			oldRecord = this.get(gooutrecord.getPkGoOutRecord());
			// The member change is detected by comparing personal names, not keys, so two members
			// with the same name count as unchanged.
			isMemberChange = !gooutrecord.getMember().getPersonalInfo().getName()
					.equals(oldRecord.getMember().getPersonalInfo().getName());
			if (isMemberChange) {
				// The check runs against the new member's records. The edited record still belongs
				// to the old member in storage, so it does not block itself.
				if (haveUnfinishedRecord(gooutrecord)) {
					throw new BusinessException("会员有未完成的外出申请");
				}
				// Kept before the save below, which merges the new member into oldRecord.
				oldMember = oldRecord.getMember();
			}
		}
		GoOutRecord result;
		if (gooutrecord.getPkGoOutRecord() != null) {
			// The stored record person is copied over so that an edit never replaces who recorded
			// the outing.
			GoOutRecord record = this.get(gooutrecord.getPkGoOutRecord());
			gooutrecord.setRecordPerson(record.getRecordPerson());
			// --保存外出记录
			result = this.save(gooutrecord);
			// --创建/更新催办动作
			List<Action> listAction = actManager.queryActionByFather(result.getPkGoOutRecord(), "GoOutRecord",
					TaskType.GoOutReturn);
			// No reminder exists yet, for example when the record was first saved as back.
			// createAction then adds one only if the record is now Out.
			if (listAction.isEmpty()) {
				createAction(result);
			} else {
				// The reminder is retitled and repointed only when the record is still Out and the
				// member changed.
				if (gooutrecord.getStatus().equals(GoOutRecord.Status.Out) && isMemberChange) {
					updateAction(listAction, gooutrecord.getMember());
				}
				// A returned member finishes every GoOutReturn action linked to this record.
				if (gooutrecord.getStatus().equals(GoOutRecord.Status.back)) {
					actManager.setFinishDateByFather(gooutrecord.getPkGoOutRecord(), "GoOutRecord",
							TaskType.GoOutReturn);
				}
			}
		} else {
			// A new record is attributed to the current user.
			gooutrecord.setRecordPerson(AppContext.curUser());
			// --保存外出记录
			result = this.save(gooutrecord);
			// --创建催办动作

			createAction(result);
		}
		// --修改会员状态
		Member member = gooutrecord.getMember();
		// The member status mirrors the record: Out sets Out, and any other record status brings
		// an Out member back to Normal.
		followRecord(member, gooutrecord);
		memberManager.save(member);
		// The previous member of an edited record is no longer out under this record.
		if (isMemberChange && oldMember.getStatus() == Member.Status.Out) {
			oldMember.setStatus(Member.Status.Normal);
			memberManager.save(oldMember);
		}
		return result;
	}

	/**
	 * Looks at every record of the member and answers true at the first one that is Out. A member
	 * with no records gives false.
	 */
	private boolean haveUnfinishedRecord(GoOutRecord record) {
		GoOutRecord goout = new GoOutRecord();
		goout.setMember(record.getMember());
		List<GoOutRecord> list = this.query(goout);
		for (int i = 0; i < list.size(); i++) {
			GoOutRecord goOutRecord = list.get(i);
			if (goOutRecord.getStatus().equals(GoOutRecord.Status.Out)) {
				return true;
			}
		}
		return false;
	}

	private List<Action> updateAction(List<Action> listAction, Member member) {
		// The title needs the member's signing and room; it is rebuilt the same way createAction
		// builds it.
		String room = member.getMemberSigning().getRoom().getNumber();
		String title = "请确认" + room + "房间的" + member.getPersonalInfo().getName() + "会员返回";
		for (Action act : listAction) {
			act.setTitle(title);
			act.setMember(member);
		}
		return actManager.save(listAction);
	}

	private Action createAction(GoOutRecord record) {
		// Only Out records get a reminder, which targets the building of the member's room.
		// Otherwise null is returned and nothing is saved.
		if (record.getStatus().equals(GoOutRecord.Status.Out)) {
			Building bb = record.getMember().getMemberSigning().getRoom().getBuilding();
			String room = record.getMember().getMemberSigning().getRoom().getNumber();
			String title = "请确认" + room + "房间的" + record.getMember().getPersonalInfo().getName() + "会员返回";
			Action action = new Action(title, TaskType.GoOutReturn, new Date(), null, Action.CreateType.Automatic, bb);
			action.setTargetType(TargetType.Building);
			action.setPkTarget(bb.getPkBuilding());
			action.setMember(record.getMember());
			action.setDeadline(ElcmsDateUtils.MAX_DATE);
			// Father type and record key are what queryActionByFather, setFinishDateByFather,
			// removeActionsByFather and the listener use to find this action again.
			action.setFatherType("GoOutRecord");
			action.setPkFather(record.getPkGoOutRecord());
			action.setPageLink("evvirio/elcms/life/gooutrecord/gooutrecord");
			return actManager.save(action);
		}
		return null;
	}

	/**
	 * Statuses other than Out are left untouched unless the member is currently Out.
	 */
	private static void followRecord(Member member, GoOutRecord record) {
		if (record.getStatus() == GoOutRecord.Status.Out) {
			member.setStatus(Member.Status.Out);
		} else if (member.getStatus() == Member.Status.Out) {
			member.setStatus(Member.Status.Normal);
		}
	}

	public void removeRecordAndAction(Long pkGoOutRecord) {
		// The linked actions are removed before the record itself.
		actManager.removeActionsByFather(pkGoOutRecord, "GoOutRecord");
		this.remove(pkGoOutRecord);
	}

	@Service
	public static class ActionEventListener implements IEventListener<ActionEvent> {
		@Autowired
		private IGoOutRecordManager service;

		@Autowired
		private IMemberManager memberManager;

		@Override
		public void doEvent(ActionEvent event) {
			// Only GoOutReturn actions concern go-out records; all other action types are ignored.
			if (TaskType.GoOutReturn != event.getAction().getType()) {
				return;
			}
			// Finishing or reopening a reminder flips the record status and the member status.
			GoOutRecord record = service.get(event.getAction().getPkFather());

			// Finish marks the record back with today's back date, and Unfinish puts it Out again.
			// Any other event type returns before anything is saved.
			if (event.getType() == ActionEvent.Type.Finish) {
				record.setStatus(GoOutRecord.Status.back);
				record.setBackDate(new Date());
			} else if (event.getType() == ActionEvent.Type.Unfinish) {
				record.setStatus(GoOutRecord.Status.Out);
			} else {
				return;
			}
			service.save(record);
			Member member = record.getMember();
			followRecord(member, record);
			memberManager.save(member);
		}
	}
}
