/*
 * Manages activities and the weekly cycles they repeat from. A cycle stores one template
 * occurrence, and activities are generated from it for each matching weekday in a date range. The
 * chosen weekday travels from getWeek to add and update as the first day of week of a
 * GregorianCalendar. add saves the cycle and fills occurrences through the end of next week via
 * fillingActivity; update either saves one occurrence or moves every occurrence of a cycle to the
 * new weekday and times. saveActivity checks the room, saves, keeps the room reservation in step
 * and rebuilds reminder actions for residents.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.dao.IActivityRoomReserveDao;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.dao.IActivityCycleDao;
import com.evvirio.elcms.happiness.dao.IActivityDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityCycle;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.view.ActivityView;
import com.evvirio.elcms.happiness.service.IActivityManager;
import com.evvirio.elcms.happiness.service.IActivitysignupManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.ActivityAction;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @category 活动的具体实现类
 */
@Service
public class ActivityManagerImpl extends GenericManagerImpl<Activity, Long> implements IActivityManager {
	/**
	 * Same object as the inherited dao, kept under the specific type to reach its extra queries;
	 * both are set together in setDao.
	 */
	private IActivityDao activitydao;
	private IActivityCycleDao activitycycledao;
	@Autowired
	private IMemberManager memM;
	@Autowired
	private IActionManager actM;
	@Autowired
	private IActivityRoomManager activityRoomManager;
	@Autowired
	private IActivitysignupManager activitysignupManager;
	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;	
	@Autowired
	private IActivityRoomReserveDao activityRoomReserveDao;	

	@Autowired
	public void setDao(IActivityDao dao) {
		this.dao = dao;
		this.activitydao = dao;
	}
	@Autowired
	public void setIActivityCycleDao(IActivityCycleDao acdao) {
		this.activitycycledao=acdao;
	}
	/**
	 *@category 获取星期对象的方法
	 */
	public GregorianCalendar getWeek(String week) {
		GregorianCalendar cal = new GregorianCalendar();
		if(week.equals("one")){
			cal.setFirstDayOfWeek(Calendar.MONDAY);
		}else if(week.equals("two")){
			cal.setFirstDayOfWeek(Calendar.TUESDAY);
		}else if(week.equals("three")){
			cal.setFirstDayOfWeek(Calendar.WEDNESDAY);
		}else if(week.equals("four")){
			cal.setFirstDayOfWeek(Calendar.THURSDAY);
		}else if(week.equals("five")){
			cal.setFirstDayOfWeek(Calendar.FRIDAY);
		}else if(week.equals("six")){
			cal.setFirstDayOfWeek(Calendar.SATURDAY);
		}else if(week.equals("seven")){
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
		}
		return cal;
	}
	
	//新增活动以活动点为模板补齐活动之前未生成的活动
	@Override
	public void fillingActivity(Long pkActivityCycle,Date start,Date end) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		// The lazy member, interest-group and user collections are loaded here because
		// copyProperties later copies them from the cycle into every generated activity.
		ActivityCycle ac=activitycycledao.get(pkActivityCycle);
		Hibernate.initialize(ac.getMembers());
		Hibernate.initialize(ac.getInterestGroups());
		Hibernate.initialize(ac.getUsers());
		// Query-by-example template: the cycle plus a start-time window from midnight of start to
		// 23:59:59 of end's day, passed through the activityStartTimeEnd property.
		Activity at=new Activity();
		at.setActivityCycle(ac);
		start=DateUtils.truncate(start, Calendar.DATE);
		at.setActivityStartTime(start);
		end=DateUtils.ceiling(end, Calendar.DATE);
		// ceiling gives the next midnight after end; stepping back one second keeps the bound
		// inside end's own day.
		end=DateUtils.addSeconds(end, -1);
		PropertyUtils.setProperty(at, "activityStartTimeEnd", end);
		List<Activity> activity=query(at);
		List<Date> existList=new ArrayList<Date>();
		for(int i=0,size=activity.size();i<size;i++){
			existList.add(activity.get(i).getActivityStartTime());
		}
		Calendar c = Calendar.getInstance();
		c.setTime(ac.getActivityStartTime());
		// Calendar counts Sunday as 1, so this turns the cycle's weekday into 1 for Monday up to 7
		// for Sunday; the same mapping is applied to each scanned day below.
		int dayForWeek=0;
		if(c.get(Calendar.DAY_OF_WEEK) == 1){
			dayForWeek=7;  
		}else{
		   dayForWeek=c.get(Calendar.DAY_OF_WEEK)-1;  
		}
		List<Date> dueList=new ArrayList<Date>();
		// Scans day by day from start's midnight, so every due date is at midnight; for a
		// Wednesday cycle and a range from Monday 1st to Sunday 14th, the due list is Wednesday
		// 3rd and Wednesday 10th.
		c.setTime(start);
		while (c.getTime().getTime()<=end.getTime()) { // 判断是否到结束日期
			int week=0;
		    if(c.get(Calendar.DAY_OF_WEEK)==1){
		     week=7;  
		    }else{
		      week=c.get(Calendar.DAY_OF_WEEK)-1;  
		    }
			if (week == dayForWeek) { // 星期几的值，1代表是星期日，2代表是星期一，3代表是星期二等等我们那边提供的是1代表星期一,7代表是星期日
				dueList.add(c.getTime());
			}
			c.set(Calendar.DATE, c.get(Calendar.DATE) + 1); // 进行当前日期加1天
		}
		// Drops each due date that already has an activity on the same day, so repeated calls over
		// the same range do not add same-day duplicates.
		Iterator iter=dueList.iterator();
		Date now = null;
		while(iter.hasNext()){
			now=(Date) iter.next();
			for(int j=0;j<existList.size();j++){
				if(DateUtils.isSameDay(now,existList.get(j))){
					iter.remove();
				}
			}
		}
		// 以活动点为模板生成缺少的活动
		org.apache.commons.beanutils.PropertyUtils.copyProperties(at, ac);
		at.setCycle(true);
		at.setVersion(0);
		for(int i=0;i<dueList.size();i++){
			Date endDate=ac.getActivityEndTime();
			Date startDate=ac.getActivityStartTime();
			// Due dates before the cycle's first occurrence are skipped. Otherwise the cycle's
			// start and end step forward a week at a time until the start lands on the due day,
			// keeping the time of day: a cycle on Wednesday 3rd 14:00 to 16:00 becomes 17th 14:00
			// to 16:00 for due date 17th.
			if(DateUtils.truncate(startDate, Calendar.DATE).after(dueList.get(i))){
				continue;
			}
			if(!DateUtils.isSameDay(startDate, dueList.get(i))){
				do{
					endDate=DateUtils.addDays(endDate, 7);
					startDate=DateUtils.addDays(startDate, 7);
				}while(!DateUtils.isSameDay(startDate, dueList.get(i)));
			}
			at.setActivityEndTime(endDate);
			at.setActivityStartTime(startDate);
			// Registration closes when the occurrence starts.
			at.setRegistrationEndTimen(startDate);
			save(at);
		}
	}
	// 按月统计会员一年内参加的生活、健康及其他活动的数量
	@Override
	public List<ActivityView> getMemberActivityCount(Long pkMember, Date date) {

		// beginDate is the first day of the month after date, one year back. For 15 March 2024 it
		// is 1 April 2023, months is 4, and keys run 4, 5 … 12, 1, 2, 3, giving twelve views from
		// April to March.
		Date beginDate = DateUtils.addYears(DateUtils.ceiling(date, Calendar.MONTH), -1);
		int months = DateUtils.toCalendar(beginDate).get(Calendar.MONTH) + 1;
		List<ActivityView> viewlist = new ArrayList<ActivityView>(12);
		List<Object[]> objlist = activitydao.getMemberDataCount(pkMember, beginDate);

		int key = 0;
		for (int i = 0; i < 12; i++) {
			key = (months + i) % 12;
			key = key == 0 ? 12 : key;
			ActivityView view = new ActivityView();
			// Each DAO row is read as [month number, count, category]; "life" and "health" fill
			// their own counts and any other category goes to the happiness count. Rows are
			// matched by month number alone, and months with no row keep the view's default
			// values.
			for (Object[] objects : objlist) {
				if (Integer.parseInt(objects[0].toString()) == key) {
					if (objects[2].toString().equals("life")) {
						view.setLifeNum(Integer.parseInt(objects[1].toString()));
					} else if (objects[2].toString().equals("health")) {
						view.setHealthNum(Integer.parseInt(objects[1].toString()));
					} else {
						view.setHappinessNum(Integer.parseInt(objects[1].toString()));
					}
				}
			}
			viewlist.add(view);
		}

		return viewlist;
	}
	//填写周期活动点	
	@Override
	public ActivityCycle getMessage(Activity activity,ActivityCycle ac){
		ac.setActivityType(ActivityCycle.ActivityType.weekActivities);
		ac.setActivitySite(activity.getActivitySite());
		ac.setUsers(activity.getUsers());
		ac.setType(activity.getType());
		ac.setTheme(activity.getTheme());
		ac.setScope(activity.getScope());
		ac.setRegistrationStartTimen(activity.getRegistrationStartTimen());
		ac.setRegistrationEndTimen(activity.getRegistrationEndTimen());
		ac.setMostActivityNumber(activity.getMostActivityNumber());
		ac.setMembers(activity.getMembers());
		ac.setContactInformation(activity.getContactInformation());
		ac.setActivityRoom(activity.getActivityRoom());
		ac.setActivityDescription(activity.getActivityDescription());
		ac.setInterestGroups(activity.getInterestGroups());
		return ac;
	}

//	保存周期活动
	@Override
	public Activity add(Activity activity, String activityStart,
			String activityEnd, ActivityCycle ac, GregorianCalendar cal) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// activityStart and activityEnd arrive as time-of-day strings; today's "yyyy-MM-dd" is
		// prefixed so they parse to times today.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date2 = new Date();
		String s = sdf.format(date2);
		activityStart = s.substring(0, 10) + " " + activityStart;
		Date dates = sdf.parse(activityStart);
		cal.setTime(dates);
		// With the first day of week set to the chosen weekday, setting DAY_OF_WEEK to that same
		// day moves to the most recent occurrence on or before today, keeping the time: chosen
		// Wednesday with today Friday gives Wednesday two days ago.
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		Date first = cal.getTime();
		activity.setActivityStartTime(first);
		activityEnd = s.substring(0, 10) + " " + activityEnd;
		Date date3 = sdf.parse(activityEnd);
		GregorianCalendar cale = new GregorianCalendar();
		cale.setFirstDayOfWeek(cal.getFirstDayOfWeek());
		cale.setTime(date3);
		cale.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		Date time = cale.getTime();
		activity.setActivityEndTime(time);
		// If that occurrence has already ended, both times move one week later, so the cycle
		// starts at the next occurrence that has not finished.
		if (date2.after(activity.getActivityEndTime())) {
			cal.add(Calendar.DATE, 7);
			cale.add(Calendar.DATE, 7);
			Date date = cal.getTime();
			Date end = cale.getTime();
			activity.setActivityStartTime(date);
			activity.setActivityEndTime(end);
		}
		ac.setVersion(0);
		ac.setActivityStartTime(activity.getActivityStartTime());
		ac.setActivityEndTime(activity.getActivityEndTime());
		ac=(ActivityCycle) activitycycledao.save(ac);
		// The primary key is read by querying the cycle back and taking the first match.
		Long pk=((ActivityCycle)(activitycycledao.query(ac).get(0))).getPkActivityCycle();
		Calendar c = Calendar.getInstance();
		// Finds Monday of the current week (Sunday counts as 7), then adds 13 days to reach Sunday
		// of next week, so occurrences are filled from now through the end of next week.
		int dayofweek = c.get(Calendar.DAY_OF_WEEK) - 1;
		if(dayofweek == 0)
			dayofweek = 7;
		c.add(Calendar.DATE, -dayofweek + 1);
		Date monday = c.getTime();
		Date sunday = DateUtils.addDays(monday, 13);
		fillingActivity(pk,new Date(),sunday);
		activity.setActivityCycle(ac);
		return activity;
		
	}
	//更新周期活动
	@Override
	public Activity update(Activity activity, String update,
			String activityStart, String activityEnd, ActivityCycle ac, GregorianCalendar cal) throws ParseException {
		// "one" saves just this occurrence through saveActivity; any other value rewrites the
		// whole cycle.
		if (update.equals("one")) {
			return this.saveActivity(activity);
		} else {
			ac.setPkActivityCycle(activity.getActivityCycle().getPkActivityCycle());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date2 = new Date();
			String s = sdf.format(date2);
			activityStart = s.substring(0, 10) + " " + activityStart;
			Date dates = sdf.parse(activityStart);
			Calendar calen = Calendar.getInstance();
			calen.setTime(dates);
			// getDateByWeek puts the new weekday onto today's date with the new start time; the
			// end is handled the same way, and both move on a week if the end has passed, as in
			// add.
			getDateByWeek(cal, calen);
			Date first = calen.getTime();
			activity.setActivityStartTime(first);
			activityEnd = s.substring(0, 10) + " " + activityEnd;
			Date date3 = sdf.parse(activityEnd);
			Calendar cale = Calendar.getInstance();
			cale.setTime(date3);
			getDateByWeek(cal, cale);
			Date time = cale.getTime();
			activity.setActivityEndTime(time);
			Date dat = new Date();
			if (dat.after(time)) {
				calen.add(Calendar.DATE, 7);
				cale.add(Calendar.DATE, 7);
				Date date = calen.getTime();
				Date end = cale.getTime();
				activity.setActivityStartTime(date);
				activity.setActivityEndTime(end);
			}
			// ac is replaced by the activity's own cycle, whose start and end become the newly
			// computed times.
			ac=activity.getActivityCycle();
			ac.setActivityStartTime(activity.getActivityStartTime());
			ac.setActivityEndTime(activity.getActivityEndTime());
			activitycycledao.save(ac);
			Activity at = new Activity();
			at.setActivityCycle(activity.getActivityCycle());
			// Every activity of the cycle is rewritten in place: each keeps its own week and gets
			// the new weekday and times, with the form's other fields carried onto it through the
			// reused activity object.
			List<Activity> lc = activitydao.query(at);
			for (int i = 0; i < lc.size(); i++) {
				SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				calen.setTime(lc.get(i).getActivityStartTime());
				// Builds the Monday-based week of the stored start. Sunday is first moved back a
				// day so it belongs to the preceding Monday: a start on Sunday 10th gives Saturday
				// 9th, day 7, and adding 2 − 7 days gives Monday 4th; sun is seven days after mon.
				int dayWeek = calen.get(Calendar.DAY_OF_WEEK);
				if (Calendar.SUNDAY == dayWeek) {
					calen.add(Calendar.DATE, -1);
				}
				calen.setFirstDayOfWeek(Calendar.MONDAY);
				int day = calen.get(Calendar.DAY_OF_WEEK);
				calen.add(Calendar.DATE, calen.getFirstDayOfWeek() - day);
				Date mon = calen.getTime();
				calen.add(Calendar.DATE, 7);
				Date sun = calen.getTime();
				calen.setTime(lc.get(i).getActivityStartTime());
				// 相应周几
				getDateByWeek(cal, calen);
				while (calen.getTime().getTime() > sun.getTime()) {
					calen.add(Calendar.DATE, -7);
				}
				while (calen.getTime().getTime() < mon.getTime()) {
					calen.add(Calendar.DATE, 7);
				}
				Date time1 = calen.getTime();
				String d = sd.format(time1);
				// activityStart now has the form "yyyy-MM-dd HH:mm" from above, so characters 11
				// to 16 are the new time, joined to the occurrence's date.
				activityStart = d.substring(0, 10) + " " + activityStart.substring(11, 16);
				Date date1 = sd.parse(activityStart);
				activity.setActivityStartTime(date1);
				cale.setTime(lc.get(i).getActivityEndTime());
				getDateByWeek(cal, cale);
				while (cale.getTime().getTime() > sun.getTime()) {
					cale.add(Calendar.DATE, -7);
				}
				while (cale.getTime().getTime() < mon.getTime()) {
					cale.add(Calendar.DATE, 7);
				}
				Date time2 = cale.getTime();
				String sub = sd.format(time2);
				activityEnd = sub.substring(0, 10) + " " + activityEnd.substring(11, 16);
				Date date4 = sd.parse(activityEnd);
				activity.setActivityEndTime(date4);
				// The existing row's key and version are taken so save updates that row; the newer
				// of the two cycle versions is kept.
				activity.setPkActivity(lc.get(i).getPkActivity());
				activity.setVersion(lc.get(i).getVersion());
				if(activity.getActivityCycle().getVersion()<lc.get(i).getActivityCycle().getVersion()){
					activity.setActivityCycle(lc.get(i).getActivityCycle());
				}
				activity.setRegistrationEndTimen(activity.getActivityStartTime());
				activity = (Activity) activitydao.save(activity);
			}
			return activity;
		}
	}
	//更新周期活动储存 几周几
	private void getDateByWeek(GregorianCalendar cal, Calendar calen) {
		// Each branch sets the value it tests, so the weekday stored as cal's first day of week
		// becomes calen's day of week within calen's current week, keeping its time of day.
		if (cal.getFirstDayOfWeek() == Calendar.MONDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		} else if (cal.getFirstDayOfWeek() == Calendar.TUESDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		} else if (cal.getFirstDayOfWeek() == Calendar.WEDNESDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		} else if (cal.getFirstDayOfWeek() == Calendar.THURSDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
		} else if (cal.getFirstDayOfWeek() == Calendar.FRIDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		} else if (cal.getFirstDayOfWeek() == Calendar.SATURDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		} else if (cal.getFirstDayOfWeek() == Calendar.SUNDAY) {
			calen.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		}
	}

	@Override
	public List<Activity> saveActivitys(List<Activity> activitys) {
		// The list is first saved by the DAO, then each saved activity goes through saveActivity
		// for room checks, reservations and reminders; the DAO's list is what is returned.
		List<Activity> result = activitydao.save(activitys);
		for (Activity activity : result) {
			this.saveActivity(activity);
		}
		return result;
	}
	/**
	 * @category 活动保存
	 */
	@Override
	public Activity saveActivity(Activity activity) {
		// A members set holding only a null element is replaced by null. The set itself must be
		// non-null, since iterator is called on it.
		Set<Member> set=activity.getMembers();
		Iterator<Member> iterset=set.iterator();
		while(iterset.hasNext()){
			Member temp=iterset.next();
			if(set.size()==1&&temp==null){
				activity.setMembers(null);
			}
		}
		//验证房间是否可用
		if (activity.getActivityRoom()!=null) {
			this.checkActivityRoom(activity);
		}
		
		// When an existing activity keeps its theme and start time, it is saved and its
		// reservation updated without rebuilding reminders.
		if (activity.getPkActivity() != null) {
			Activity ac = (Activity) activitydao.get(activity.getPkActivity());
			if (activity.getTheme().equals(ac.getTheme()) && activity.getActivityStartTime().equals(ac.getActivityStartTime())) {
				Activity act=(Activity) activitydao.save(activity);
				activityRoomReserveManager.saveOrUpdateActivityRoomReserve(act);
				return act;
			}
		}
		Activity result = (Activity) activitydao.save(activity);
		activityRoomReserveManager.saveOrUpdateActivityRoomReserve(result);
		// Reminders are rebuilt: earlier actions of this activity are removed, then one is made
		// for each member whose status and signing status are Normal, whose houseingNotIn flag is
		// false, whose died flag is set and false, and who has a room.
		actM.removeActionsByFather(result.getPkActivity(), "Activity");
		Member membercond = new Member();
		membercond.setStatus(Member.Status.Normal);
		List<Member> memList = memM.query(membercond);
		List<Action> actions = new ArrayList<>();
		for (Member mem : memList) {
			if (null != mem.getMemberSigning().getStatus()&&mem.getMemberSigning().getStatus().equals(MemberSigning.Status.Normal)
					&&!mem.getMemberSigning().getHouseingNotIn()
					&&null != mem.getPersonalInfo().getDied() && !mem.getPersonalInfo().getDied()
					&& null != mem.getMemberSigning().getRoom()) {
				// The reminder title names the member's room number and name and the activity's
				// start time and theme; the action targets the room's building, starts at the
				// registration start time, has the activity end time as deadline and links back to
				// the activity.
				String dateFormat=new SimpleDateFormat("M月d日H点m分").format(result.getActivityStartTime());
				String title = "请提醒" + mem.getMemberSigning().getRoom().getNumber() + "房间的" + mem.getPersonalInfo().getName() +
						"会员参加"+dateFormat+"的"+result.getTheme()+"活动";
				Building building = mem.getMemberSigning().getRoom().getBuilding();
				ActivityAction act = new ActivityAction(title, TaskType.ActivityNotify, result.getRegistrationStartTimen(),
						null, TargetType.Building, building.getPkBuilding(), building, Action.CreateType.Automatic);
				act.setDeadline(result.getActivityEndTime());
				act.setMember(mem);
				act.setPkFather(result.getPkActivity());
				act.setFatherType("Activity");
				act.setPageLink("evvirio/elcms/happiness/activitysignup/activitysignup");
				act.setActivity(result);
				actions.add(act);
			}
		}
		// All reminders are saved in one call after the loop.
		actM.save(actions);
		return result;
	}

	@Override
	public void checkActivityRoom(Activity activity) {
		//验证活动室是否已经被占用
		if(activity.getPkActivity()!=null){
			Activity tmp = get(activity.getPkActivity());
			if(tmp.getActivityRoom()==null||(!tmp.getActivityRoom().getPkActivityRoom().equals(activity.getActivityRoom().getPkActivityRoom())||
					tmp.getActivityStartTime().getTime()!=activity.getActivityStartTime().getTime()||
					tmp.getActivityEndTime().getTime()!=activity.getActivityEndTime().getTime())){//更新房间或者更改时间
				// Either check rejects the room with a BusinessException: a non-empty list in the
				// first result of queryActRoomByTimes, or the room's key appearing in
				// queryEmptyActivityRoomByTime for the same interval.
				if(!activityRoomManager.queryActRoomByTimes(activity.getActivityStartTime(), activity.getActivityEndTime(), activity.getActivityRoom().getPkActivityRoom()).get(0).getList().isEmpty()){
					throw new BusinessException("该活动室已被占用");
				}
				if(activityRoomReserveDao.queryEmptyActivityRoomByTime(activity.getActivityStartTime(), activity.getActivityEndTime()).contains(activity.getActivityRoom().getPkActivityRoom())){
					throw new BusinessException("该活动室已被占用");
				}
			}
		}else {
			if(!activityRoomManager.queryActRoomByTimes(activity.getActivityStartTime(), activity.getActivityEndTime(), activity.getActivityRoom().getPkActivityRoom()).get(0).getList().isEmpty()){
				throw new BusinessException("该活动室已被占用");
			}
			if(activityRoomReserveDao.queryEmptyActivityRoomByTime(activity.getActivityStartTime(), activity.getActivityEndTime()).contains(activity.getActivityRoom().getPkActivityRoom())){
				throw new BusinessException("该活动室已被占用");
			}
		}
	}

	/**
	 * @category 活动删除
	 */
	@Override
	public void removeActivity(Long pkActivity) {
		Activity activity=(Activity) activitydao.get(pkActivity);
		Activitysignup actSigupCond = new Activitysignup();
		actSigupCond.setActivity(activity);
		// Any signup blocks removal. The room reservation is removed when a room is set, and
		// related actions are removed only for activities not generated from a cycle.
		if(!activitysignupManager.query(actSigupCond).isEmpty()){
			throw new BusinessException("该活动已有报名,无法删除!");
		}
		if(activity.getActivityRoom()!=null){
			activityRoomReserveManager.deleteActivityRoomReserveByPkActivity(pkActivity);
		}
		
		if(!activity.getCycle()){
			activitydao.removeActivityActionsByFather(pkActivity);
		}
		activitydao.remove(pkActivity);
	}

	@Override
	public List<Activity> queryActivity(int num) {
		// Each row is read as [key, theme, type] and turned into a lightweight Activity; a null
		// key reaches Long.valueOf("") and raises NumberFormatException.
		List<Object[]> objlist=activitydao.queryActivity(num);
		List<Activity> list=new ArrayList<Activity>();
		for(Object[] objects:objlist){
			Activity activity=new Activity();
			activity.setPkActivity(Long.valueOf(objects[0]!=null?objects[0].toString():""));
			activity.setTheme((String) objects[1]);
			activity.setType((String) objects[2]);
			list.add(activity);
		}
		return list;
	}
}
