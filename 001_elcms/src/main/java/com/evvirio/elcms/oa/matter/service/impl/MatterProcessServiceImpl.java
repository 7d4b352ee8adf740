/*
 * Moves an approval matter through its numbered steps each time one step is handled. A Plus status
 * adds an invited approver at the same sequence number, and any other status is saved as given.
 * Next, the handled step's to-dos are closed and the matter's steps are read again. If no step in
 * the current sequence is still Initial, the users of the next sequence get to-dos. At the last
 * sequence, or on a refusal, the matter is saved as Done with a result, and the sender gets a
 * timed notice.
 */
package com.evvirio.elcms.oa.matter.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.oa.matter.dao.IMatterProcessDao;
import com.evvirio.elcms.oa.matter.model.Matter;
import com.evvirio.elcms.oa.matter.model.Matter.MatterResult;
import com.evvirio.elcms.oa.matter.model.Matter.MatterStatus;
import com.evvirio.elcms.oa.matter.model.MatterProcess;
import com.evvirio.elcms.oa.matter.model.MatterProcess.Status;
import com.evvirio.elcms.oa.matter.service.IMatterProcessService;
import com.evvirio.elcms.oa.matter.service.IMatterService;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatterProcessServiceImpl extends GenericManagerImpl<MatterProcess, Long> implements IMatterProcessService {

	/**
	 * Saves new to-do actions and closes the to-do actions of a handled step.
	 */
	@Autowired
	private IActionManager actionManager;
	/**
	 * Saves the matter once its status and result are settled.
	 */
	@Autowired
	private IMatterService matterService;

	@Autowired
	public void setDao(IMatterProcessDao dao) {
		this.dao = dao;
	}

	@Override
	public MatterProcess handler(MatterProcess matterProcess) {

		if (matterProcess.getStatus().equals(Status.Plus)) {
			plus(matterProcess);
		} else {
			matterProcess = this.save(matterProcess);
		}

		// Asks the action manager to finish the Approval actions fathered by this step, before the
		// step list is read again.
		actionManager.setFinishDateByFather(matterProcess.getPkMatterProcess(), "MatterProcess", TaskType.Approval);

		MatterProcess cond = new MatterProcess();
		cond.setMatter(matterProcess.getMatter());
		// The list must come back ordered by sequence number: its last element gives the last
		// sequence, and the next sequence is read from the element after the current one.
		List<MatterProcess> mplist = this.query(cond);
		// 当前序列号
		int now = matterProcess.getSequenceNumber();
		// 最后一个序列号
		int last = mplist.get(mplist.size() - 1).getSequenceNumber();
		// This becomes false if any step of the last sequence is still Initial; for example, with
		// last 3 and steps (3, Pass) and (3, Initial), it is false.
		boolean lastPass = true;
		for (MatterProcess mp : mplist) {
			if (mp.getSequenceNumber() == last && mp.getStatus().equals(Status.Initial)) {
				lastPass = false;
			}
		}
		if (now != last && !matterProcess.getStatus().equals(Status.NotPass)) {
			// This is true while a step in the same sequence is still Initial, such as an invited
			// step after Plus. In that case the next sequence waits.
			boolean flag = false;
			for (MatterProcess check : mplist) {
				if (check.getSequenceNumber() == matterProcess.getSequenceNumber()) {
					if (check.getStatus().equals(Status.Initial)) {
						flag = true;
					}
				}
			}
			if (!flag) {
				int next = 0;
				// Scanning from the end stops at the last step of the current sequence, so i + 1
				// is the first step of the following one; for example, with sequences [1, 1, 2, 3]
				// and current 1, i is 1 and next is 2.
				for (int i = mplist.size() - 1; i >= 0; i--) {
					if (matterProcess.getSequenceNumber() == mplist.get(i).getSequenceNumber()) {
						next = mplist.get(i + 1).getSequenceNumber();
						break;
					}
				}
				for (MatterProcess mp : mplist) {
					if (mp.getSequenceNumber() == next) {
						String title = mp.getMatter().getTitle() + "事項，需要您处理！";
						sendAction(title, mp, false);
					}
				}
			}
		} else if (lastPass || matterProcess.getStatus().equals(Status.NotPass)) {
			// This is reached on any refusal, or at the last sequence once none of its steps is
			// Initial.
			changeStatus(matterProcess, mplist, last);
		}
		return matterProcess;
	}

	/**
	 * Saves one automatic Matter action that opens the matter handling page with the matter key as
	 * a JSON parameter, with this step as its father.
	 */
	private void sendAction(String title, MatterProcess mp, boolean timed) {
		Action action = new Action(title, TaskType.Matter, new Date(), null, Action.CreateType.Automatic, null);
		action.setTargetType(TargetType.User);
		// A timed action is the result notice, so it goes to the matter's sender; a to-do goes to
		// the step's user.
		action.setPkTarget(timed ? mp.getMatter().getSender().getPkUser() : mp.getUser().getPkUser());
		action.setPageLink("evvirio/elcms/oa/matter/matterhandle/matterhandle");
		String params = "{\"business\":\"matter\",\"modelId\":\"" + mp.getMatter().getPkMatter() + "\"}";
		action.setPageParameter(params);
		action.setPkFather(mp.getPkMatterProcess());
		action.setFatherType("MatterProcess");
		if (timed) {
			// A result notice is due three days after the truncated current date; a to-do has
			// MAX_DATE instead.
			action.setDeadline(DateUtils.addDays(DateUtils.truncate(new Date(), 5), 3));
		} else {
			action.setDeadline(ElcmsDateUtils.MAX_DATE);
		}
		actionManager.save(action);
	}

	private void changeStatus(MatterProcess matterProcess, List<MatterProcess> mplist, int last) {
		if (matterProcess.getStatus().equals(Status.NotPass)) {
			// A refusal ends the matter only if the refusing step is alone in its sequence or
			// every step in that sequence refused.
			if (notPass(matterProcess, mplist)) {
				sendAction("您发起的" + matterProcess.getMatter().getTitle() + "事项，没有通过", matterProcess, true);
				for (MatterProcess removemp : mplist) { //否决后，删除后续未处理待办
					// Every step that is still Initial is removed, both in the current sequence
					// and in later ones.
					if (removemp.getStatus().equals(Status.Initial)) {
						this.remove(removemp);
					}
				}
				Matter matter = matterProcess.getMatter();
				matter.setMatterStatus(MatterStatus.Done);
				matter.setMatterResult(MatterResult.Termination);
				matterService.save(matter);
			} else if (!notPass(matterProcess, mplist) && matterProcess.getSequenceNumber() == last && lastHasPass(mplist, last)) {
				Matter matter = matterProcess.getMatter();
				matter.setMatterStatus(MatterStatus.Done);
				matter.setMatterResult(MatterResult.Normal);
				matterService.save(matter);
				sendAction("您发起的" + matterProcess.getMatter().getTitle() + "事项，通过了", matterProcess, true);
			}
		} else {
			// This is reached when the handled step did not refuse, is at the last sequence, and
			// none of that sequence's steps is Initial.
			Matter matter = matterProcess.getMatter();
			matter.setMatterStatus(MatterStatus.Done);
			matter.setMatterResult(MatterResult.Normal);
			matterService.save(matter);
			sendAction("您发起的" + matterProcess.getMatter().getTitle() + "事项，通过了", matterProcess, true);
		}
	}

	/**
	 * Returns true at the first step of sequence last with Pass status; on an empty list it
	 * returns false.
	 */
	private boolean lastHasPass(List<MatterProcess> mplist, int last) {

		for (MatterProcess mpProcess : mplist) {
			if (mpProcess.getSequenceNumber() == last && mpProcess.getStatus().equals(Status.Pass)) {
				return true;

			}

		}

		return false;
	}

	/**
	 * With each matching step, count goes 1, 3, 7, so it equals 1 only when exactly one step has
	 * the sequence; tmp stays true only when every matching step is NotPass.
	 */
	private boolean notPass(MatterProcess matterProcess, List<MatterProcess> mplist) {
		boolean change = false, tmp = true;
		int count = 0;
		for (MatterProcess mp : mplist) {
			if (mp.getSequenceNumber() == matterProcess.getSequenceNumber()) {
				if (!mp.getStatus().equals(Status.NotPass)) {
					tmp = false;
				}
				count += count + 1;
			}
		}
		if (count == 1) {
			change = true;
		}

		if (tmp) {
			change = true;
		}

		return change;
	}

	/**
	 * Sets the inviting step back to Initial so its sequence stays open until that step is handled
	 * again.
	 */
	private void plus(MatterProcess matterProcess) {
		matterProcess.setStatus(Status.Initial);
		this.save(matterProcess);

		// The added step takes the inviting step's sequence number, so it is handled within the
		// same sequence.
		MatterProcess plus = new MatterProcess();
		plus.setMatter(matterProcess.getMatter());
		plus.setSequenceNumber(matterProcess.getSequenceNumber());
		plus.setUser(matterProcess.getPlusChecker());
		plus.setStatus(Status.Initial);
		plus.setContent("被" + matterProcess.getUser().getName() + "邀请加入审批");
		plus = this.save(plus);
		String title = matterProcess.getMatter().getTitle() + "事項，需要您处理！";
		sendAction(title + "(加签)", plus, false);
	}
}
