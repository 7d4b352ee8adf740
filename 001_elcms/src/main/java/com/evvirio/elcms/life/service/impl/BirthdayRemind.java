/*
 * Produces the daily birthday reminder actions for the scheduler. It asks the member manager for
 * members whose birthday matches today. For each member it builds an automatic Birthday action
 * aimed at the building of that member's room, due by the end of the day.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BirthdayRemind implements IPeriodActionFactory {

	private static final Log log = LogFactory.getLog(BirthdayRemind.class);
	
	@Autowired
	private IMemberManager memberManager;
	
	@Transactional
	@Override
	public List<Action> createPeriodActions() {
		log.debug("BirthdayRemind");
		List<Action> actionList = new ArrayList<Action>();
		// Passes the current time, so the set of members depends on the day the scheduler runs.
		List<Member> list=  memberManager.getQueryBirthday(new Date());
		
		for (int i = 0; i < list.size(); i++) {
			Building building = list.get(i).getMemberSigning().getRoom().getBuilding();
			// The title joins the room number and the member's name with Chinese text saying the
			// member has a birthday today.
			String title = list.get(i).getMemberSigning().getRoom().getNumber()+"房间的"+
							list.get(i).getPersonalInfo().getName()+"会员今天生日";
			Calendar birthday = DateUtils.toCalendar(list.get(i).getPersonalInfo().getBirthday());
			// Keeps the month, day and time of the stored birthday and replaces only its year with
			// the current year, so the action is dated this year.
			birthday.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
			
			Date date =birthday.getTime();
			Action action = new Action(title,TaskType.Birthday,date,null,
							Action.CreateType.Automatic,building);
			// Targets the building found by walking from the member's signing to the room.
			action.setTargetType(TargetType.Building);
			action.setPkTarget(building.getPkBuilding());
			action.setMember(list.get(i));
			// Ceiling to the day gives the next midnight after the action date, so the action is
			// due by the end of the birthday.
			action.setDeadline(DateUtils.ceiling(date, Calendar.DATE));
			actionList.add(action);
		}
		return actionList;
	}

}
