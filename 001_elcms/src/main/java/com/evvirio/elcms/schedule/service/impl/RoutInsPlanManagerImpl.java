/*
 * Schedules routine health inspection plans for members and keeps the task Actions linked to each
 * plan in step with them. Each Action points back to its plan through the father type
 * "RoutInspectionPlan" and the plan's key. Plans are therefore saved before their actions are
 * built, and actions are removed before the plans they belong to. Building plans are laid out for
 * a week by nurse level, or regenerated for one member up to the building's last scheduled day.
 * Doctor plans produce one plan per member on the chosen floors. Plan storage goes through the
 * inherited generic save, query and remove, while range queries call the plan DAO directly.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.basedoc.model.RoutInspectionLevel;
import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IServiceManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IHealthDataDao;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.dao.IRoutInsPlanDao;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;
import com.evvirio.elcms.schedule.model.RoutInspectionPlan;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.model.view.DoctorRoutInsPlanCond;
import com.evvirio.elcms.schedule.model.view.RoutInsPlanCond;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.IDoctorRoutInsPlanManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoutInsPlanManagerImpl extends
		GenericManagerImpl<RoutInspectionPlan, Long> implements
		IRoutInsPlanManager {
	/**
	 * Used for the date and member range queries; the inherited save, query and remove run on the
	 * dao that the setter below installs.
	 */
	@Autowired
	IRoutInsPlanDao planDao;
	@Autowired
	IActionManager actM;
	@Autowired
	IHealthDataDao healthDao;
	@Autowired
	IMemberManager memM;
	@Autowired
	IServiceManager svcM;
	@Autowired
	IDoctorRoutInsPlanManager doctorPlanM;

	/**
	 * Hands the plan DAO to the generic base class, so its save, query and remove work on
	 * RoutInspectionPlan rows.
	 */
	@Autowired
	public void setRoutInsPlanDao(IRoutInsPlanDao dao) {
		this.dao = dao;
	}

	@Override
	public List<RoutInspectionPlan> queryByMonth(Long pkBuilding, Date month,
			String userType) {
		// Truncate gives the first instant of the month and ceiling the first instant of the next
		// month, so any day inside a month selects that whole month.
		RoutInsPlanCond routPlanC = new RoutInsPlanCond();
		routPlanC.setDate(DateUtils.truncate(month, Calendar.MONTH));
		routPlanC.setDateEnd(DateUtils.ceiling(month, Calendar.MONTH));
		Building building = new Building();
		building.setPkBuilding(pkBuilding);
		routPlanC.setBuilding(building);
		routPlanC.setUserType(userType);
		return planDao.queryRoutPlans(routPlanC);
	}

	@Override
	public List<RoutInspectionPlan> queryByDate(Long pkBuilding, Date begin,
			Date end, String userType) {
		// The bounds are passed through unchanged; callers normalize them, as removeRoutPlans does
		// with a day truncate and ceiling.
		RoutInsPlanCond routPlanC = new RoutInsPlanCond();
		routPlanC.setDate(begin);
		routPlanC.setDateEnd(end);
		Building building = new Building();
		building.setPkBuilding(pkBuilding);
		routPlanC.setBuilding(building);
		routPlanC.setUserType(userType);
		return planDao.queryRoutPlans(routPlanC);
	}

	@Override
	public List<RoutInspectionPlan> queryUnFinishedDoctorPlanByMember(Long[] pkMembers) {
		return planDao.queryUnfinishedRoutPlans(pkMembers, "Doctor");
	}

	@Override
	public List<RoutInspectionPlan> saveRoutPlans(Long pkBuilding,
			List<RoutInspectionPlan> routPlans) {
		// Saving first gives new plans their keys before actions are looked up or built for them.
		List<RoutInspectionPlan> plans = save(routPlans);
		Map<Long, List<Action>> actMap = new HashMap<Long, List<Action>>();
		List<Action> actList = queryAction(routPlans);
		if (null != actList && !actList.isEmpty()) {
			// Groups the found actions by plan key so each saved plan can fetch its own actions.
			actMap = setActionsMap(actList);
			List<Action> result = new ArrayList<>();
			Iterator<RoutInspectionPlan> it = plans.iterator();
			while (it.hasNext()) {
				RoutInspectionPlan plan = it.next();
				// Existing actions are moved to 9:00 on their plan's day, following a plan whose
				// date may have changed.
				Date date = new ElcmsDateUtils().setHour(plan.getDate(),
						9, 0, 0);
				// A plan that already has actions is dropped from the returned list only, not from
				// storage, so the later step creates actions just for plans that had none, and the
				// caller receives only those.
				List<Action> list = actMap.get(plan.getPkRoutInspectionPlan());
				if (null != list && !list.isEmpty()) {
					// 若任务已经存在，去掉内存中的计划
					it.remove();
					for (Action act : list) {
						act.setDate(date);// 更新任务日期
						result.add(act);
					}
				}
			}
			actM.save(result);
		}
		// Skipped when every plan already had actions.
		if(!plans.isEmpty()){
			createHealthRoutAction(pkBuilding, plans);	
		}
		return plans;
	}
	
	@Override
	public List<RoutInspectionPlan> refreshRoutPlan(Member member,
			Integer nurseLevel) {
		// Clears this member's unfinished building plans dated after now, together with their
		// actions, then rebuilds them for the new nurse level; the building key comes from the
		// member's signed room.
		List<RoutInspectionPlan> result = new ArrayList<>();
		removePlanAfterDate(new Date(), member.getPkMember());
		result = recreateRoutPlan(member, nurseLevel);
		if (!result.isEmpty()) {
			createHealthRoutAction(member.getMemberSigning().getRoom()
						.getBuilding().getPkBuilding(), result);
		}
		return result;
	}
	
	//删除指定日期之后的未完成计划
	private void removePlanAfterDate(Date date, Long pkMember) {
		Long[] pkMembers = {pkMember};
		// Only unfinished "Building" plans are fetched, so finished and doctor plans stay; the
		// strict after() test also keeps a plan dated exactly at date.
		List<RoutInspectionPlan> planList = planDao.queryUnfinishedRoutPlans(pkMembers, "Building");
		List<RoutInspectionPlan> afterTodayPlanList = new ArrayList<>();

		for(RoutInspectionPlan plan:planList){
			if(plan.getDate().after(date)){
				afterTodayPlanList.add(plan);
			}
		}
		// Actions go first because they reference plan keys.
		removeAction(afterTodayPlanList);
		remove(afterTodayPlanList);
	}

	/**
	 * Rebuilds one member's plans from now up to the end of the day of the building's last
	 * unfinished plan, so the member joins the schedule already laid out for the building. If the
	 * building has no such plan, lastDate is now and nothing is created. Level 1 gets every work
	 * date, level 2 one date a week starting tomorrow, and other levels get no plans.
	 */
	private List<RoutInspectionPlan> recreateRoutPlan(Member member, Integer nurseLevel) {
		Building bu = member.getMemberSigning().getRoom()
				.getBuilding();
		Date now = new Date();
		Date lastDate = getLastPlanDate(bu);
		List<RoutInspectionPlan> result = new ArrayList<>();
		if(nurseLevel.equals(1)) {//一级，每个工作日一次
			// Walks month offsets from the current month through lastDate's month, so the loop
			// runs the interval plus one times.
			for (int i = 0; i <= getMonthInterval(lastDate); i++) {
				List<Date> workDays = new ElcmsDateUtils().getWorkDates(DateUtils.addMonths(now, i));
				for(Date date:workDays){
					// Work dates outside the open span between now and lastDate are skipped, which
					// trims the first and last months.
					if(date.after(now) && date.before(lastDate)){
						date = new ElcmsDateUtils().setHour(date, 9, 0, 0);
						result.add(new RoutInspectionPlan(member, date, "Building", null, getRoutInsLevel(nurseLevel), bu, null));
					}
				}
			}
		}
		if(nurseLevel.equals(2)){//二级，每周一次
			// Starts at the midnight after now, set to 9:00, then steps seven days; with lastDate
			// at midnight 20 days after tomorrow, plans fall tomorrow and 7 and 14 days later,
			// three in all.
			for(Date date = DateUtils.ceiling(now, Calendar.DATE);date.before(lastDate);date = DateUtils.addDays(date, 7)){
				date = new ElcmsDateUtils().setHour(date, 9, 0, 0);
				result.add(new RoutInspectionPlan(member, date, "Building", null, getRoutInsLevel(nurseLevel), bu, null));
			}
		}
		return save(result);
	}
	
	private int getMonthInterval(Date lastDate) {
		int month = new ElcmsDateUtils().getMonth(new Date());
		int year = new ElcmsDateUtils().getYear(new Date());
		int lastMonth = new ElcmsDateUtils().getMonth(lastDate);
		int lastYear = new ElcmsDateUtils().getYear(lastDate);
		// Month difference counted across years: now in November and lastDate in February of the
		// next year gives 12 for the year minus 9 for the months, so 3.
		int monthNumber = (lastYear-year)*12+lastMonth-month;
		return monthNumber;
	}

	private Date getLastPlanDate(Building bu) {
		Date lastDate = new Date();
		// Reads the building's unfinished building plans from now to the far end date. The list's
		// last entry is taken as the schedule end and rounded up to the following midnight, so
		// plans on that day still pass the before() test.
		List<RoutInspectionPlan> planList = planDao.queryUnfinishedRoutPlans(
				bu.getPkBuilding(), new Date(), ElcmsDateUtils.MAX_DATE,
				"Building");
		if(planList.size()>0){
			lastDate = DateUtils.ceiling(planList.get(planList.size() - 1).getDate(),
					Calendar.DATE);
		}
		return lastDate;
	}

	@Override
	public void removeRoutPlans(Long pkBuilding,Date date,String userType) {
		// Covers the whole week containing date, from midnight of its first work date to the
		// midnight after its last, so any time on those days matches; a week without work dates
		// removes nothing.
		List<Date> workDays = new ElcmsDateUtils().getWorkDatesByWeek(date);
		if (workDays.size() > 0) {
			Date begin = DateUtils.truncate(workDays.get(0),
					Calendar.DAY_OF_MONTH);
			Date end = DateUtils.ceiling(workDays.get(workDays.size() - 1),
					Calendar.DAY_OF_MONTH);
			List<RoutInspectionPlan> routPlans = queryByDate(pkBuilding,begin, end,
					userType);
			// Actions are removed before the plans they reference.
			removeAction(routPlans);
			remove(routPlans);
		}
	}
	
	private void removeAction(List<RoutInspectionPlan> routPlans) {
		List<Long> pkFathers= new ArrayList<>();
		for (RoutInspectionPlan rout : routPlans) {
			pkFathers.add(rout.getPkRoutInspectionPlan());
		}
		actM.removeActionsByFathers(pkFathers,
				"RoutInspectionPlan");
	}

	@Override
	public List<RoutInspectionPlan> setMemHealthRoutFinish(Long pkMember, Date date) {
		Date finishDate = new Date();
		RoutInspectionPlan planC = new RoutInspectionPlan();
		Member member = new Member();
		member.setPkMember(pkMember);
		planC.setMember(member);
		planC.setDate(DateUtils.truncate(date, Calendar.DATE));
		// dateEnd is set by property name; with the truncated date it bounds the query to the
		// midnight to midnight span of that day.
		PropertyUtils.setProperty(planC, "dateEnd",DateUtils.ceiling(date, Calendar.DATE));
		List<RoutInspectionPlan> routList = query(planC);
		if(null !=routList && !routList.isEmpty()){
			for(RoutInspectionPlan plan:routList){
				if(plan.getFinishDate()!=null){
					continue;
				}
				ActionCond actC = new ActionCond();
				actC.setFatherType("RoutInspectionPlan");
				actC.setPkFather(plan.getPkRoutInspectionPlan());
				List<Action> acts = actM.query(actC);
				plan.setFinishDate(finishDate);
				plan = save(plan);
				for(Action act:acts){
					act.setFinishDate(finishDate);
				}
				actM.save(acts);
			}
		}else{
			List<Action> actList = actM.queryByMemAndType(member, date,Action.CreateType.Handwork,"健康服务");
			for(Action act:actList){
				act.setFinishDate(finishDate);
			}
			actM.save(actList);
		}
		return routList;
	}

	@Override
	public List<DoctorRoutInspectionPlan> queryDoctorRoutPlan(Building[] buildings) {
		DoctorRoutInsPlanCond cond =  new DoctorRoutInsPlanCond();
		cond.setBuildingIn(Arrays.asList(buildings));
		return doctorPlanM.query(cond);
	}

	@Override
	public DoctorRoutInspectionPlan saveDoctorRoutPlan(DoctorRoutInspectionPlan doctorPlan) {
		DoctorRoutInspectionPlan newDoctor = null;
		// The doctor plan is pinned to 9:00 of its day before saving, the same hour used for
		// building plans and actions.
		doctorPlan.setDate(new ElcmsDateUtils().setHour(doctorPlan.getDate(), 9,0,0));
		if(null == doctorPlan.getPkDoctorRoutInsPlan()){
			newDoctor = (DoctorRoutInspectionPlan) doctorPlanM.save(doctorPlan);
			createDoctorRoutInsPlan(newDoctor);
		}else{
			// The stored doctor plan is read before the edit is saved, so its building and floors
			// can be compared with the new values.
			List<RoutInspectionPlan> result = queryRoutPlanByDoctorPlan(doctorPlan.getPkDoctorRoutInsPlan());
			DoctorRoutInspectionPlan oldDoctorPlan = doctorPlanM.get(doctorPlan.getPkDoctorRoutInsPlan());
			Building bu = oldDoctorPlan.getBuilding();
			String floors = oldDoctorPlan.getFloors();
			if(null != result && !result.isEmpty()){
				// When building and floors are unchanged, existing plans and their actions are
				// kept and only moved to the new date and doctor; otherwise they are removed and
				// regenerated from health data for the new place.
				if(doctorPlan.getBuilding().equals(bu) && doctorPlan.getFloors().equals(floors)){
					newDoctor = doctorPlanM.save(doctorPlan);
					updateRoutInsPlan(newDoctor.getDate(),newDoctor.getDoctor(),result);
				}else{
					newDoctor = doctorPlanM.save(doctorPlan);
					// false keeps the doctor plan just saved and removes only its routine plans
					// and their actions.
					removeDoctorRoutPlan(doctorPlan.getPkDoctorRoutInsPlan(), false);
					createDoctorRoutInsPlan(newDoctor);
				}
			}else{
				newDoctor = doctorPlanM.save(doctorPlan);
				createDoctorRoutInsPlan(newDoctor);
			}
		}
		return newDoctor;
	}

	@Override
	public void removeDoctorRoutPlan(Long pkDoctorPlan, boolean doctorDelFlag) {
		// Plans are found through the doctor plan key; actions are removed before those plans.
		List<RoutInspectionPlan> routPlanList = queryRoutPlanByDoctorPlan(pkDoctorPlan);
		removeAction(routPlanList);
		remove(routPlanList);
		if(doctorDelFlag)
			doctorPlanM.remove(pkDoctorPlan);
	}

	@Override
	public List<RoutInspectionPlan> moveToNextDoctorPlan(Long pkBuilding) {
		// Carries overdue work forward: unfinished doctor plans dated from the start of this month
		// through the end of today move to the building's nearest doctor routine date, and their
		// actions move too, with a deadline at the midnight after it. Without a next date nothing
		// changes and an empty list is returned.
		Date nextDate = doctorPlanM.getNearestRoutDate(pkBuilding, new Date());
		if(null == nextDate){
			return Collections.emptyList();
		}
		Date beginDate = DateUtils.truncate(new Date(), Calendar.MONTH);
		Date endDate = DateUtils.ceiling(new Date(), Calendar.DATE);
		List<RoutInspectionPlan> result = planDao.queryUnfinishedRoutPlans(pkBuilding, beginDate, endDate, "Doctor");
		for(RoutInspectionPlan plan:result){
			plan.setDate(nextDate);
		}
		if (!result.isEmpty()) {
			List<Action> acts = queryAction(result);
			for (Action act : acts) {
				act.setDate(nextDate);
				act.setDeadline(DateUtils.ceiling(nextDate, Calendar.DATE));
			}
			actM.save(acts);
		}
		return save(result);
	}
	
	private List<RoutInspectionPlan> queryRoutPlanByDoctorPlan(
			Long pkDoctorPlan) {
		RoutInsPlanCond cond = new RoutInsPlanCond();
		DoctorRoutInsPlanCond doctor = new DoctorRoutInsPlanCond();
		doctor.setPkDoctorRoutInsPlan(pkDoctorPlan);
		cond.setDoctorPlan(doctor);
		return query(cond);
	}

	private List<RoutInspectionPlan> createDoctorRoutInsPlan(
			DoctorRoutInspectionPlan doctorPlan) {
		List<RoutInspectionPlan> result = new ArrayList<>();
		// One plan per health record on the doctor plan's building and floors, all on its date and
		// doctor and linked back to it; a record without a nurse level counts as level 3. Only
		// plans are saved here.
		List<HealthData> list = healthDao.getHealthRoutInspetion(doctorPlan
				.getBuilding().getPkBuilding(), doctorPlan.getFloors());
		for (HealthData hd : list) {
			int nurseLevel = 3;
			if (hd.getNurseLevel() != null) {
				nurseLevel = hd.getNurseLevel();
			}
			result.add(new RoutInspectionPlan(hd.getMember(), doctorPlan
					.getDate(), "Doctor", doctorPlan
					.getDoctor(), getRoutInsLevel(nurseLevel), doctorPlan
					.getBuilding(), doctorPlan));
		}
		return save(result);
	}

	private List<RoutInspectionPlan> updateRoutInsPlan(Date date, User user,
			List<RoutInspectionPlan> routList) {
		List<Action> actList = queryAction(routList);
		for (Action act : actList) {
			act.setDate(date);
			// Each action's date and target key follow the new date and doctor before the plans
			// are saved.
			act.setPkTarget(user.getPkUser());
		}
		actM.save(actList);

		for (RoutInspectionPlan routPlan : routList) {
			routPlan.setDate(date);
			routPlan.setUser(user);
		}
		return save(routList);
	}

	private List<Action> queryAction(List<RoutInspectionPlan> routList) {
		ActionCond actCond = new ActionCond();
		List<Long> pkFathers= new ArrayList<>();
		for (RoutInspectionPlan rout : routList) {
			pkFathers.add(rout.getPkRoutInspectionPlan());
		}
		actCond.setFatherType("RoutInspectionPlan");
		// Matches the actions of all given plans in one query.
		actCond.setPkFatherIn(pkFathers);
		return actM.query(actCond);
	}

	@Override
	public List<RoutInspectionPlan> createDayHealthRoutPlan(Long pkBuilding,
			int number, Date date) {
		// Replaces the building's plans for the whole week of date: old plans and their actions
		// are removed, then level 1 and level 2 members are scheduled and saved together. number
		// is the least members per day for each level. No actions are created here.
		removeRoutPlans(pkBuilding,date,"Building");
		List<RoutInspectionPlan> result = new ArrayList<>();

		List<RoutInspectionPlan> lvOne = createDayHealthRoutPlan(pkBuilding,
				Integer.valueOf(1), number, date);
		result.addAll(lvOne);

		List<RoutInspectionPlan> lvTwo = createDayHealthRoutPlan(pkBuilding,
				Integer.valueOf(2), number, date);
		result.addAll(lvTwo);

		return save(result);
	}

	private List<RoutInspectionPlan> createDayHealthRoutPlan(Long pkBuilding,
			Integer nurseLevel, int minMembersPerDay, Date month) {
		List<HealthData> list = healthDao.getHealthRoutInspetion(pkBuilding,
				nurseLevel);
		if(list.isEmpty()){
			return Collections.emptyList();
		}
		List<HealthData> hri[] = groupMemberByRoom(list);// group members by room
		List<Date> workDays = new ElcmsDateUtils().getWorkDatesByWeek(month);// 获取一周的工作日

		// Level 1 puts every member on each day; level 2 spreads them over five days, so 12
		// members give ceil(12 / 5) = 3 a day unless the minimum is larger.
		int membersPerDay = membersPerDay(list.size(), workDays.size(),
				nurseLevel);// find number of members(single+double)
							// per day
		membersPerDay = Math.max(membersPerDay, minMembersPerDay);
		// get healthdata of double(双人病房) and single(单人病房) room
		List<HealthData> doubleHD = hri[1];
		List<HealthData> singleHD = hri[0];
		Map<Date, List<HealthData>> healthDataPerDateMap = new HashMap<Date, List<HealthData>>();
		// Each pass resets the queues from full copies and consumes days through getRoutDays.
		// Level 1 takes one day per pass, so every work day gets the whole list again; level 2
		// takes up to five days per pass, and those days share one queue, so each member lands on
		// one of them. With 12 single room members, 5 days and 3 a day, four days get 3 members
		// and the fifth an empty list.
		while (workDays.size() != 0) {// 按周进行计划安排
			List<HealthData> singleHDClon = new ArrayList<>(singleHD);
			List<HealthData> doubleHDClon = new ArrayList<>(doubleHD);
			for (Date date : getRoutDays(workDays, nurseLevel)) {
				healthDataPerDateMap.put(date, getHdOfNumbers(doubleHDClon,
						singleHDClon, membersPerDay));
			}
		}
		return createDayPlan(pkBuilding, healthDataPerDateMap);
	}

	private List<RoutInspectionPlan> createDayPlan(Long pkBuilding,
			Map<Date, List<HealthData>> healthDataPerDateMap) {
		// Map iteration is not by date, so plans come back in no day order; each is set to 9:00
		// and takes its building from the member's signed room.
		List<RoutInspectionPlan> result = new ArrayList<>();
		for (Map.Entry<Date, List<HealthData>> entry : healthDataPerDateMap
				.entrySet()) {
			Date date = entry.getKey();
			date = new ElcmsDateUtils().setHour(date, 9, 0, 0);
			for (HealthData hri : entry.getValue()) {
				int nurseLevel = 3;
				if (hri.getNurseLevel() != null) {
					nurseLevel = hri.getNurseLevel();
				}
				result.add(new RoutInspectionPlan(hri.getMember(), date,
						"Building", null,
						getRoutInsLevel(nurseLevel), hri.getMember()
								.getMemberSigning().getRoom().getBuilding(),
						null));
			}
		}
		return result;
	}

	@Override
	public List<Action> createHealthRoutAction(Long pkBuilding,
			List<RoutInspectionPlan> routPlans) {
		// Builds one action per health service of the plan's level; the plan must already be saved
		// because each action stores its key as father. Services for all three levels are loaded
		// once per call, and every action runs at 9:00, is due by the next midnight and targets
		// the given building.
		List<Action> result = new ArrayList<>();
		Map<Integer, List<com.evvirio.elcms.community.model.Service>> svcMap = queryService();
		for (RoutInspectionPlan plan : routPlans) {
			Date date = plan.getDate();
			date = new ElcmsDateUtils().setHour(date, 9, 0, 0);
			List<com.evvirio.elcms.community.model.Service> svcs = getSvcByNurseLevel(
					plan.getRoutLevel(), svcMap);
			for (com.evvirio.elcms.community.model.Service svc : svcs) {
				// Doctor plan actions get the prefixed title; others use the bare service name.
				String title = plan.getUserType().equals("Doctor") ? "医生巡检 " + svc.getName()
						: svc.getName();
				Action act = new Action(title, TaskType.HealthRoutIns, date,
						svc.getDuration(), Action.CreateType.Automatic,
						plan.getBuilding());
				act.setTargetType(TargetType.Building);
				act.setPkTarget(pkBuilding);
				act.setService(svc);
				act.setMember(plan.getMember());
				act.setDeadline(DateUtils.ceiling(date, Calendar.DATE));
				act.setFatherType("RoutInspectionPlan");
				act.setPkFather(plan.getPkRoutInspectionPlan());
				act.setPageLink("evvirio/elcms/health/healthDailyRecord/healthDailyRecord");
				result.add(act);
			}
		}
		return actM.save(result);
	}

	private Map<Integer, List<com.evvirio.elcms.community.model.Service>> queryService() {
		Map<Integer, List<com.evvirio.elcms.community.model.Service>> serviceMap  = new HashMap<Integer, List<com.evvirio.elcms.community.model.Service>>();
		serviceMap.put(1, svcM.queryHealthSvcByNurseLevel(1));
		serviceMap.put(2, svcM.queryHealthSvcByNurseLevel(2));
		serviceMap.put(3, svcM.queryHealthSvcByNurseLevel(3));
		return serviceMap;
	}

	private List<com.evvirio.elcms.community.model.Service> getSvcByNurseLevel(
			RoutInspectionLevel level,
			Map<Integer, List<com.evvirio.elcms.community.model.Service>> map) {
		List<com.evvirio.elcms.community.model.Service> svcs;
		// A null or THREE level falls through to the level 3 services.
		if (level == RoutInspectionLevel.ONE) {
			svcs = map.get(1);
		} else if (level == RoutInspectionLevel.TWO) {
			svcs = map.get(2);
		} else {
			svcs = map.get(3);
		}
		return svcs;
	}
	
	private RoutInspectionLevel getRoutInsLevel(int nurseLevel) {
		RoutInspectionLevel level = RoutInspectionLevel.THREE;
		// Any value other than 1 or 2, including the 3 used for a missing nurse level, maps to
		// THREE.
		switch (nurseLevel) {
		case 1:
			level = RoutInspectionLevel.ONE;
			break;
		case 2:
			level = RoutInspectionLevel.TWO;
			break;
		default:
			level = RoutInspectionLevel.THREE;
			break;
		}
		return level;
	}

	/**
	 * Removes the days it returns from workDays: one day for level 1 and up to five days for level 2.
	 */
	private List<Date> getRoutDays(List<Date> workDays, int type) {
		List<Date> result = new ArrayList<>();
		switch (type) {
		case 1:
			// Removing the days rather than reading them is what ends the caller's while loop once
			// the week is used up.
			result.add(workDays.remove(0));
			break;
		case 2:
			for (int i = 0; i < 5 && !workDays.isEmpty(); i++) {
				result.add(workDays.remove(0));
			}
			break;
		default:
			for (int i = 0; i < workDays.size(); i++) {
				result.add(workDays.remove(0));
			}
			break;
		}
		return result;
	}

	private int membersPerDay(int totalNumber, int workdays, int type) {
		// Float division keeps the fraction for ceil: level 2 with 7 members gives ceil(1.4) = 2 a
		// day, where integer division would give 1 and leave two members unscheduled.
		float fTotal = ((float) totalNumber);
		int membersPerDay = 0;
		switch (type) {
		case 1:
			membersPerDay = totalNumber;
			break;
		case 2:
			membersPerDay = (int) Math.ceil(fTotal / 5);
			break;
		default:
			membersPerDay = (int) Math.ceil(fTotal / workdays);
			break;
		}
		return membersPerDay;
	}

	/**
	 * Pairs members only when two neighbouring entries share a room key, so roommates must be
	 * adjacent in the list to be paired; a third consecutive roommate and the last entry become
	 * singles. Index 0 holds singles and index 1 pairs, so the pair list always has even length,
	 * as getHdOfNumbers checks.
	 */
	@SuppressWarnings("unchecked")
	public List<HealthData>[] groupMemberByRoom(List<HealthData> list) {
		List<HealthData> singleHd = new ArrayList<>();
		List<HealthData> doubleHd = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			Long curPkRoom = list.get(i).getMember().getMemberSigning()
					.getRoom().getPkRoom();
			Long nextPkRoom = i + 1 < list.size() ? list.get(i + 1)
					.getMember().getMemberSigning().getRoom().getPkRoom()
					: null;
			if (curPkRoom.equals(nextPkRoom)) {
				doubleHd.add(list.get(i));// add double
				doubleHd.add(list.get(i + 1));
				i++;
			} else {
				singleHd.add(list.get(i)); // add single
			}
		}
		return new List[] { singleHd, doubleHd };
	}

	/**
	 * Fills one day with up to number members from the two queues (number + 1 when only roommates
	 * are left for an odd number), removing whom it takes.
	 * Roommates are taken two at a time so a shared room is visited on the same day. The check
	 * allows an odd number of double-room members only when number is 1.
	 */
	private List<HealthData> getHdOfNumbers(List<HealthData> doubleHd,
			List<HealthData> singleHd, int number) {
		Validate.isTrue(doubleHd.size() % 2 == 0
				|| (doubleHd.size() % 2 != 0 && number == 1));
		List<HealthData> result = new ArrayList<>();
		if (number > 1) {
			// A pair is added while two more still fit, or while one more fits and no single is
			// left to fill it. With number 5 it takes pairs at sizes 0 and 2, stops at 4, and one
			// single brings the day to 5; with no single left it takes a third pair, so the day
			// holds 6 and the week still reaches every member.
			while (result.size() < number - (singleHd.isEmpty() ? 0 : 1) && doubleHd.size() > 1) {
				result.add(doubleHd.remove(0));
				result.add(doubleHd.remove(0));
			}
			while (result.size() < number && singleHd.size() > 0) {
				result.add(singleHd.remove(0));
			}
		} else {
			// For a one member day the first double room member is taken alone, so roommates can
			// land on different days here.
			while (result.size() < number && doubleHd.size() > 0) {
				result.add(doubleHd.remove(0));
			}
			while (result.size() < number && singleHd.size() > 0) {
				result.add(singleHd.remove(0));
			}
		}
		return result;
	}

	private Map<Long, List<Action>> setActionsMap(List<Action> actList) {
		Map<Long,List<Action>> actMap = new HashMap<>();
		for (Action act : actList) {
			// Actions are grouped under their father plan key, keeping query order within each
			// group.
			List<Action> list = actMap.get(act.getPkFather());
			if (null == list) {
				list = new ArrayList<>();
				actMap.put(act.getPkFather(), list);
			}
			list.add(act);
		}
		return actMap;
	}
}
