/*
 * Produces one follow-up action for each health record flagged as living alone whose member is in
 * one of seven listed statuses, excluding records also flagged as advanced age.
 * createPeriodActions first calls queryHealthData, which builds an example HealthData, queries the
 * injected health data manager and strips out advanced-age records. It then calls createAction on
 * each remaining record, which builds an automatic action aimed at the member's building that is
 * due at the next midnight.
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
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LivingAloneLookAfter implements IPeriodActionFactory{
	private static final Log log = LogFactory.getLog(LivingAloneLookAfter.class);

	@Autowired
	private IHealthDataManager healthDataManager;
	
	@Override
	public List<Action> createPeriodActions()
	{
		log.debug("LivingAloneLookAfter");
		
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
		// The living-alone flag is the main filter and is set directly on the example object.
		cond.setLivingAlone(true);
		
		// These are the same seven statuses used by the advanced-age factory.
		List<Member.Status> statusList = new ArrayList<Member.Status>();
		statusList.add(Member.Status.Normal); 
		statusList.add(Member.Status.Out);
		statusList.add(Member.Status.Nursing);
		statusList.add(Member.Status.Behospitalized);
		statusList.add(Member.Status.Waitting);
		statusList.add(Member.Status.NotLive);
		statusList.add(Member.Status.NursingAndBehospitalized);
		PropertyUtils.setProperty(cond, "member.statusIn", statusList);
		
		// Names the personal info, room and building associations that createAction walks through
		// for each record.
		PropertyUtils.setProperty(cond, "fetchProperties",
				"member.personalInfo.pkPersonalInfo,member.memberSigning.room.pkRoom,member.memberSigning.room.building.pkBuilding");
		
		List<HealthData> list = healthDataManager.query(cond);
		
		// Removing through the iterator avoids ConcurrentModificationException, and it requires
		// the manager to return a list that supports removal.
		Iterator<HealthData> it = list.iterator();
		while(it.hasNext())
		{
			HealthData hd = it.next();
			
			// A record flagged as both living alone and advanced age gets no living-alone action
			// from this factory.
			if(hd.getAdvancedAge()) //移除高龄人员
			{
				it.remove();
			}
		}
		
		return list;
	}
	
	private Action createAction(HealthData hd)
	{
		// Requires member, signing, room and building to be non-null for every remaining record,
		// otherwise a NullPointerException ends the whole batch.
		Building building = hd.getMember().getMemberSigning().getRoom().getBuilding();
		String title = "房间号为"+hd.getMember().getMemberSigning().getRoom().getNumber()+"的会员"+hd.getMember().getPersonalInfo().getName()+"需要独居会员关照";
		AdvanceAloneAction action = new AdvanceAloneAction(title, TaskType.LivingAlone, 
															new Date(),  null, TargetType.Building, 
															building.getPkBuilding(), building,
															Action.CreateType.Automatic);
		
		// Rounds up to the start of the next day, so an action created at 09:10 falls due at 00:00
		// that night.
		action.setDeadline(DateUtils.ceiling(new Date(), Calendar.DATE)); //次日零点
		action.setMember(hd.getMember());
		action.setPageLink("evvirio/elcms/life/lifeDailyRecord/lifeDailyRecord");
		
		return action;
	}
}
