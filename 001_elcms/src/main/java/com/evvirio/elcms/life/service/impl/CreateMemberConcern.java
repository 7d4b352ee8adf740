/*
 * Creates the automatic member concern actions. `createAction` runs on every call and makes one
 * action for each concerned member set to a daily rate. On Mondays it also makes one for each
 * member set to a weekly rate. `saveAction` fills in the title, the deadline, today's date with
 * the time of day dropped, and the building target, then persists each action through the action
 * manager.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.life.model.MemberConcernSet;
import com.evvirio.elcms.life.service.IMemberConcernSetManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "com.evvirio.elcms.life.service.impl.CreateMemberConcern")
public class CreateMemberConcern {
	@Autowired
	private IActionManager actionManager;
	@Autowired
	private IMemberConcernSetManager memberConcernSetManager;

	/**
	 * Matches the rate string against "Day" and "Week"; any other value leaves the title empty and
	 * the deadline unset.
	 */
	private void saveAction(MemberConcernSet memberconcernset, String ActionRate) {
		MemberConcernAction action = new MemberConcernAction();
		String title="";
		if (ActionRate.equals("Day")) {
			title="房间号："+memberconcernset.getMember().getMemberSigning().getRoom().getNumber() 
					+ "的老人 "+ memberconcernset.getMember().getPersonalInfo().getName()  + "的每日关注任务！";
			// The daily deadline is the next midnight after now, the end of today.
			action.setDeadline(DateUtils.ceiling(new Date(), Calendar.DATE));   //当日结束日
		} else if (ActionRate.equals("Week")) {
			title="房间号："+memberconcernset.getMember().getMemberSigning().getRoom().getNumber() 
					+ "的老人 "+ memberconcernset.getMember().getPersonalInfo().getName()  + "的每周关注任务！";
			// Adding six days and taking the ceiling gives the midnight that starts the seventh
			// day, so an action made on Monday is due at the end of Sunday.
			action.setDeadline(DateUtils.ceiling(DateUtils.addDays(new Date(), 6),Calendar.DATE));//当周结束日
		}
		action.setTitle(title);
		action.setMember(memberconcernset.getMember());
		action.setType(TaskType.MemberConcern);
		// The action date is today at midnight, while the deadline depends on the rate.
		action.setDate(DateUtils.truncate(new Date(), Calendar.DATE));
		action.setCreateType(Action.CreateType.Automatic);
		action.setBuilding(memberconcernset.getMember().getMemberSigning().getRoom().getBuilding());
		action.setTargetType(TargetType.Building);
		// The target key is the building of the member's room, the same building set just above.
		action.setPkTarget(memberconcernset.getMember().getMemberSigning()
				.getRoom().getBuilding().getPkBuilding());
		
		actionManager.save(action);
	}

    @Transactional
	public void createAction() throws ParseException, IllegalAccessException, 
						InvocationTargetException, NoSuchMethodException {
		//按每日频率生成Action
		Calendar cal = Calendar.getInstance();
		// Only the day of the week is read from this calendar, to decide below whether weekly
		// actions are due.
		cal.setTime(new Date());
		
		// The same condition object is used for both queries; only the rate changes between them,
		// so the concern flag stays true.
		MemberConcernSet querycond = new MemberConcernSet();
		querycond.setConcern(true);
		querycond.setActionRate(MemberConcernSet.ActionRate.Day);
		List<MemberConcernSet> list = memberConcernSetManager.query(querycond);
		for (MemberConcernSet memberconcernset : list) {
			saveAction(memberconcernset, MemberConcernSet.ActionRate.Day.toString());
		}
		list.clear();

		// Calendar.MONDAY equals 2, so weekly actions are made once a week, on Mondays.
		if (cal.get(Calendar.DAY_OF_WEEK) == 2 ) { //如果是周一，则执行一次
			querycond.setActionRate(MemberConcernSet.ActionRate.Week);
			list = memberConcernSetManager.query(querycond);
			for (MemberConcernSet memberconcernset : list) {
				saveAction(memberconcernset, MemberConcernSet.ActionRate.Week.toString());
			}
		}

	}


}
