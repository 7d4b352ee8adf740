/*
 * Produces one follow-up action for each health record whose member was born no later than the
 * last second of the year 85 years before the current one and whose member status is one of seven
 * listed values. createPeriodActions first calls queryHealthData, which fills an example
 * HealthData with conditions through dotted property paths and passes it to the injected health
 * data manager. It then calls createAction on each returned record, which builds an automatic
 * action aimed at the member's building that is due at the next midnight. The injected manager is
 * the only state the methods share, and an empty query result gives an empty list.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.service.impl.IPeriodActionFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvancedAgeLookAfter implements IPeriodActionFactory{
	private static final Log log = LogFactory.getLog(AdvancedAgeLookAfter.class);
	
	@Autowired
	private IHealthDataManager healthDataManager;

	@Override
	public List<Action> createPeriodActions()
	{
		log.debug("AdvancedAgeLookAfter");
		
		// Output order follows the order of the query result, one action per record.
		List<Action> actionList = new ArrayList<Action>();
		List<HealthData> hds = this.queryHealthData();
		for(HealthData hd : hds)
		{
			actionList.add(this.createAction(hd));
		}
		
		return actionList;
	}

	@SuppressWarnings("unchecked")
	private List<HealthData> queryHealthData()
	{
		HealthData cond = new HealthData();
		
		Date advancedAgeBirthday = new Date(); //当前时间
		// With the current year Y, ceiling gives 00:00 on 1 January of Y+1, the step back of 85
		// years gives 1 January of Y-84, and the final second back gives 23:59:59 on 31 December
		// of Y-85, so anyone born during year Y-85 or earlier is included.
		advancedAgeBirthday = DateUtils.ceiling(advancedAgeBirthday, Calendar.YEAR);//明年1月1日零点
		advancedAgeBirthday = DateUtils.addYears(advancedAgeBirthday, -85); //往前85年
		advancedAgeBirthday = DateUtils.addSeconds(advancedAgeBirthday, -1); //前一年12月31日23点59分59秒
		
		// The cutoff is stored as the birthdayEnd condition of the member's personal info on the
		// example object, not passed as a separate query argument.
		PropertyUtils.setProperty(cond, "member.personalInfo.birthdayEnd", advancedAgeBirthday);
		
		// Seven statuses are accepted, and members in any other status produce no action.
		List<Member.Status> statusList = new ArrayList<Member.Status>();
		statusList.add(Member.Status.Normal); 
		statusList.add(Member.Status.Out);
		statusList.add(Member.Status.Nursing);
		statusList.add(Member.Status.Behospitalized);
		statusList.add(Member.Status.Waitting);
		statusList.add(Member.Status.NotLive);
		statusList.add(Member.Status.NursingAndBehospitalized);
		PropertyUtils.setProperty(cond, "member.statusIn", statusList);
		
		// These paths name the personal info, room and building associations that createAction
		// later walks through for each record.
		PropertyUtils.setProperty(cond, "fetchProperties",
					"member.personalInfo.pkPersonalInfo,member.memberSigning.room.pkRoom,member.memberSigning.room.building.pkBuilding");
		
		List<HealthData> list = healthDataManager.query(cond);
		
		return list;
	}
	
	private Action createAction(HealthData hd)
	{
		// Requires member, signing, room and building to be non-null for every record, otherwise a
		// NullPointerException ends the whole batch.
		Building building = hd.getMember().getMemberSigning().getRoom().getBuilding();
		String title = "房间号为"+hd.getMember().getMemberSigning().getRoom().getNumber()+"的会员"+hd.getMember().getPersonalInfo().getName()+"需要高龄会员关照";
		
		// One Date is shared by the start time and the deadline, so both refer to the same moment.
		Date date = new Date();
		AdvanceAloneAction action = new AdvanceAloneAction(title, TaskType.AdvancedAge, 
															date,  null, TargetType.Building, 
															building.getPkBuilding(), building, 
															Action.CreateType.Automatic);
		
		// Rounds the time up to the start of the next day, so an action created at 14:30 falls due
		// at 00:00 that night.
		action.setDeadline(DateUtils.ceiling(date, Calendar.DATE)); //次日零点
		
		action.setMember(hd.getMember());
		action.setPageLink("evvirio/elcms/life/lifeDailyRecord/lifeDailyRecord");
		
		return action;
	}
}
