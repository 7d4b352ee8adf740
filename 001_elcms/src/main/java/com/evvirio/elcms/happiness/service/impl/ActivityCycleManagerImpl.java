/*
 * Manages weekly and fortnightly activity cycles, where each ActivityCycle is a template whose
 * start and end fall on one chosen weekday. Concrete Activity rows are saved from that template.
 * Callers get a calendar from getWeek, whose firstDayOfWeek carries the chosen weekday, and pass
 * it to add or update with "HH:mm" time strings. add saves the cycle and then has fillingActivity
 * save activities for matching days that have none yet. update saves the cycle and, for "all",
 * moves every existing activity to the new weekday and times. Room checks and reservations go
 * through the two injected managers.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.dao.IActivityCycleDao;
import com.evvirio.elcms.happiness.dao.IActivityDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityCycle;
import com.evvirio.elcms.happiness.model.InterestGroup;
import com.evvirio.elcms.happiness.service.IActivityCycleManager;
import com.evvirio.elcms.happiness.service.IActivityManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityCycleManagerImpl extends GenericManagerImpl<ActivityCycle, Long>
		implements IActivityCycleManager {

	
	private IActivityCycleDao activitycycledao; 
	private IActivityDao activitydao;
	
	@Autowired
	private IActivityManager activityManager;
	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;
	
	/**
	 * Sets the inherited generic dao and the typed field to the same instance, so generic calls
	 * and the cycle-specific code here use one DAO.
	 */
	@Autowired
	public void setDao(IActivityCycleDao dao) {
		this.dao = dao;
		this.activitycycledao = dao;
	}
	@Autowired
	public void setIActivityDao(IActivityDao acdao) {
		this.activitydao=acdao;
	}
	
	/**
	 * Stores the chosen weekday as firstDayOfWeek, from "one" as Monday through "seven" as Sunday.
	 * Any other word keeps the default locale's first day. A null week throws NullPointerException
	 * from equals.
	 */
	@Override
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
	
	/**
	 * Saves a copy of the cycle for each day in the range that matches the weekday of the cycle's
	 * start, is not before its first day, and has no activity of this cycle yet.
	 */
	public void fillingActivity(Long pkActivityCycle, Date start, Date end) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		ActivityCycle ac=activitycycledao.get(pkActivityCycle);
		Activity at=new Activity();
		at.setActivityCycle(ac);
		// Widens the range to whole days: start becomes midnight, and an end at 15:30 becomes
		// 23:59:59 of the same day.
		start=DateUtils.truncate(start,Calendar.DATE);
		at.setActivityStartTime(start);
		end=DateUtils.ceiling(end,Calendar.DATE);
		end=DateUtils.addSeconds(end, -1);
		// activityStartTimeEnd is set by name, and with the cycle and start it forms the query
		// template for this cycle's activities already in the range.
		PropertyUtils.setProperty(at, "activityStartTimeEnd", end);
		List<Activity> activity=activitydao.query(at);
		List<Date> existList=new ArrayList<Date>();
		for(int i=0 ; i<activity.size();i++){
			existList.add(activity.get(i).getActivityStartTime());
		}
		Calendar c=Calendar.getInstance();
		c.setTime(ac.getActivityStartTime());
		// Converts Calendar's Sunday=1 to Saturday=7 numbering into Monday=1 to Sunday=7, so a
		// Wednesday (4) becomes 3 and a Sunday (1) becomes 7. The loop below applies the same
		// conversion, so only equality matters.
		int dayForWeek=0;
		if(c.get(Calendar.DAY_OF_WEEK) == 1){
			dayForWeek=7;
		}else{
			dayForWeek=c.get(Calendar.DAY_OF_WEEK)-1;
		}
		List<Date> dueList=new ArrayList<Date>();
		// Walks day by day from midnight of start and collects matching days at midnight. Going
		// one past the month's last day rolls into the next month because the calendar is lenient
		// by default.
		c.setTime(start);
		while(c.getTime().getTime()<=end.getTime()){
			int week;
			if(c.get(Calendar.DAY_OF_WEEK) == 1){
				week=7;
			}else{
				week=c.get(Calendar.DAY_OF_WEEK)-1;
			}
			if(week==dayForWeek){
				dueList.add(c.getTime());
			}
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)+1);
		}
		// A due day is dropped when any existing activity starts on the same calendar day.
		Iterator<Date> it=dueList.iterator();
		while(it.hasNext()){
			Date now= it.next();
			for(int j=0;j<existList.size();j++){
				if(DateUtils.isSameDay(now, existList.get(j))){
					it.remove();
				}
			}
		}
		// Copies same-named bean properties from the cycle onto the template, then marks the
		// template as cyclic and resets its version before the per-day saves.
		org.apache.commons.beanutils.PropertyUtils.copyProperties(at, ac);
		at.setCycle(true);
		at.setVersion(0);
		for(int i=0; i<dueList.size();i++){
			Date endDate = ac.getActivityEndTime();
			Date startDate = ac.getActivityStartTime();
			// Due days earlier than the template's first day are not filled.
			if(DateUtils.truncate(startDate, Calendar.DATE).after(dueList.get(i))){
				continue;
			}
			// Suppose the cycle starts on a Wednesday at 19:00 and the due day is two Wednesdays
			// later. Two seven-day steps then move start and end onto that day and keep their
			// times. The loop ends because the due day shares the weekday and is not earlier.
			if(!DateUtils.isSameDay(startDate, dueList.get(i))){
				do{
					endDate=DateUtils.addDays(endDate,7);
					startDate=DateUtils.addDays(startDate, 7);
				}while(!DateUtils.isSameDay(startDate, dueList.get(i)));
			}
			at.setActivityEndTime(endDate);
			at.setActivityStartTime(startDate);
			at.setRegistrationEndTimen(startDate);
			// The room is checked only when one is set, and a reservation is saved only when the
			// saved activity has a room.
			if(at.getActivityRoom()!= null){
				activityManager.checkActivityRoom(at);
			}
			Activity a=(Activity) activitydao.save(at);
			if(a.getActivityRoom()!= null){
				activityRoomReserveManager.saveOrUpdateActivityRoomReserve(a);
			}
		}
	}
	/**
	 * 公共内容
	 */
	@Override
	public ActivityCycle getMessage(Activity activity, ActivityCycle ac) {
		// Overwrites ac's shared fields with the activity's values and returns the same instance.
		// Sets are handed over as the same objects, not copied.
		ac.setActivityType(ActivityCycle.ActivityType.weekActivities);
		ac.setActivitySite(activity.getActivitySite());
		ac.setUsers(activity.getUsers());
		ac.setType(activity.getType());
		ac.setTheme(activity.getTheme());
		ac.setScope(activity.getScope());
		ac.setRegistrationStartTimen(activity.getRegistrationStartTimen());
		ac.setRegistrationEndTimen(activity.getRegistrationEndTimen());
		ac.setMostActivityNumber(activity.getMostActivityNumber());
		ac.setMostQueueNumber(activity.getMostQueueNumber());
		ac.setMembers(activity.getMembers());
		ac.setContactInformation(activity.getContactInformation());
		ac.setActivityRoom(activity.getActivityRoom());
		ac.setActivityDescription(activity.getActivityDescription());
		ac.setInterestGroups(activity.getInterestGroups());
		return ac;
	}
	/**
	 * 添加
	 */
	@Override
	public ActivityCycle add(ActivityCycle activity, String activityStart, String activityEnd, GregorianCalendar cal) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		//活动开展时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// activityStart and activityEnd are "HH:mm" strings. Each is prefixed with today's date in
		// the same pattern and then parsed, giving today at that time.
		Date date2 = new Date();
		String s = sdf.format(date2);
		activityStart = s.substring(0, 10) + " " + activityStart;
		Date dates = sdf.parse(activityStart);
		// getWeek made the chosen weekday the first day of cal's week, so setting DAY_OF_WEEK to
		// it moves back to the start of the week containing today. With Tuesday chosen, a Thursday
		// moves back two days and a Monday moves back six.
		cal.setTime(dates);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		Date first = cal.getTime();
		activity.setActivityStartTime(first);
	    //活动结束时间
		activityEnd = s.substring(0, 10) + " " + activityEnd;
		Date date3 = sdf.parse(activityEnd);
		// The end calendar gets the same first day before setTime, so it lands on the same date as
		// the start.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setFirstDayOfWeek(cal.getFirstDayOfWeek());
		calendar.setTime(date3);
		calendar.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		Date time = calendar.getTime();
		activity.setActivityEndTime(time);
		// If the end has already passed, both calendars move one week ahead. For example, a
		// Tuesday 20:00 end checked on a Thursday moves to the next Tuesday.
		if (date2.after(activity.getActivityEndTime())) {
			cal.add(Calendar.DAY_OF_MONTH, 7);
			calendar.add(Calendar.DAY_OF_MONTH, 7);
			Date date = cal.getTime();
			Date end = calendar.getTime();
			activity.setActivityStartTime(date);
			activity.setActivityEndTime(end);
		}
		// A members set whose only element is null is replaced by null, and any other set stays as
		// it is. getMembers must not return null here.
		Set<Member> set = activity.getMembers();
		Iterator<Member> iterset = set.iterator();
		while (iterset.hasNext()) {
			Member temp = (Member) iterset.next();
			if (set.size() == 1) {
				if (temp == null) {
					activity.setMembers(null);
				}
			}
		}
		// 新建活动
		activity=activitycycledao.save(activity);
		// 填充本周及未来一周
		Calendar  c= Calendar.getInstance(); 
        // Finds this week's Monday. A Wednesday gives 4-1=3 and steps back 2 days, and a Sunday
        // counts as 7 and steps back 6.
        int dayofweek = c.get(Calendar.DAY_OF_WEEK)-1; 
        if(dayofweek==0){ 
            dayofweek=7; 
        }
        //星期一： 
        c.add(Calendar.DATE, -dayofweek+1); 
        Date monday = c.getTime(); 
        //下周星期天 
        Date sunday = DateUtils.addDays(monday, 13);
		// This runs after the save because fillingActivity reloads the cycle by its key.
		// Fortnightly cycles are filled up to this Sunday and weekly ones up to next week's
		// Sunday, while other types get nothing. new Date() is truncated to midnight today, so
		// earlier days this week are skipped.
		if(activity.getActivityType().equals(ActivityCycle.ActivityType.doubleWeekActivities)){
			Date sun=DateUtils.addDays(monday, 6);
			fillingActivity(activity.getPkActivityCycle(), new Date(), sun);
		}else if(activity.getActivityType().equals(ActivityCycle.ActivityType.weekActivities)){
			fillingActivity(activity.getPkActivityCycle(), new Date(), sunday);
		}
		return activity;
	}
	/**
	 * 修改
	 */
	@Override
	public ActivityCycle update(ActivityCycle activity, String activityStart, String activityEnd, GregorianCalendar cal, String update) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		//活动开展时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Unlike add, the weekday is placed with fresh default-locale calendars, so it falls
		// inside the locale's week and may come after today. cal supplies only the weekday,
		// through getDateByWeek.
		Date date2 = new Date();
		String s = sdf.format(date2);
		activityStart = s.substring(0, 10) + " " + activityStart;
		Date dates = sdf.parse(activityStart);
		Calendar calen = Calendar.getInstance();
		calen.setTime(dates);
		getDateByWeek(cal,calen);
		Date first = calen.getTime();
		activity.setActivityStartTime(first);
	    //活动结束时间
		activityEnd = s.substring(0, 10) + " " + activityEnd;
		Date date3 = sdf.parse(activityEnd);
		Calendar cale = Calendar.getInstance();
		cale.setTime(date3);
		getDateByWeek(cal,cale);
		Date time = cale.getTime();
		activity.setActivityEndTime(time);
		// 设置默认活动开展时间与结束时间
		Date dat = new Date();
		if(dat.after(time)){
			calen.add(Calendar.DAY_OF_MONTH, 7);
			cale.add(Calendar.DAY_OF_MONTH, 7);
			Date date = calen.getTime();
			Date end = cale.getTime();
			activity.setActivityStartTime(date);
			activity.setActivityEndTime(end);
		}
		Set<Member> set = activity.getMembers();
		Iterator<Member> iterset = set.iterator();
		while (iterset.hasNext()) {
			Member temp = (Member) iterset.next();
			if (set.size() == 1) {
				if (temp == null) {
					activity.setMembers(null);
				}
			}
		}
		// 修改活动
		activity=activitycycledao.save(activity);
		// 更新活动
		if(update.equals("all")){
			Activity at=new Activity();
			at.setActivityCycle(activity);
			List<Activity> lc = activitydao.query(at);
			for(int i=0;i<lc.size();i++){
				at=lc.get(i);
				// Lazy collections are loaded before copying, and each activity gets its own
				// HashSet so no collection object is shared with the cycle. Members are copied
				// only when the cycle has some; otherwise the activity keeps its own.
				Hibernate.initialize(activity.getMembers());
				Hibernate.initialize(activity.getInterestGroups());
				Hibernate.initialize(activity.getUsers());
				at.setTheme(activity.getTheme());
				Set<User> user = new HashSet<User>(activity.getUsers());
				at.setUsers(user);
				at.setActivityDescription(activity.getActivityDescription());
				at.setActivitySite(activity.getActivitySite());
				at.setContactInformation(activity.getContactInformation());
				Set<InterestGroup> interestGroup = new  HashSet<InterestGroup>(activity.getInterestGroups()); 
				at.setInterestGroups(interestGroup);
				if(activity.getMembers()!=null){
					Set<Member> member = new HashSet<Member>(activity.getMembers());
					at.setMembers(member);
				}
				at.setMostActivityNumber(activity.getMostActivityNumber());
				at.setMostQueueNumber(activity.getMostQueueNumber());
				at.setScope(activity.getScope());
				SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				calen.setTime(lc.get(i).getActivityStartTime());
				// Finds the Monday-started week that holds this activity's start. A Sunday first
				// steps back to Saturday so that it stays in the week it ends. mon is that Monday
				// at the activity's time, and sun is the following Monday.
				int dayWeek = calen.get(Calendar.DAY_OF_WEEK);
				if(1 == dayWeek){
					calen.add(Calendar.DATE, -1); //往前推多一天
				}
				calen.setFirstDayOfWeek(Calendar.MONDAY);//设置星期一为本周的第一天
				int day = calen.get(Calendar.DAY_OF_WEEK);//获得当前星期日期
				calen.add(Calendar.DATE, calen.getFirstDayOfWeek() - day);
				Date mon = calen.getTime();//获得周一日期
				calen.add(Calendar.DATE, 7);
				Date sun = calen.getTime();//获得下周一日期
				calen.setTime(lc.get(i).getActivityStartTime());//获得活动开展时间
				// calen keeps Monday as its first day from here on, so the chosen weekday lands
				// inside that week, and the loops pull it into [mon, sun]. An activity on a Sunday
				// with Wednesday chosen moves to the Wednesday three days earlier.
				getDateByWeek(cal,calen);
				while (calen.getTime().getTime()>sun.getTime()) {
					calen.add(Calendar.DATE, -7);//若果时间大于本周范围。往前推
				}
				while (calen.getTime().getTime()<mon.getTime()) {
					calen.add(Calendar.DATE, 7);//若果时间小于周一。向后推
				}
				Date time1 = calen.getTime();//日期根据要求设置
				String d=sd.format(time1);
				// activityStart already has the form "yyyy-MM-dd HH:mm", so characters 11 to 16
				// hold the time. Reassigning it keeps that form for the next activity.
				activityStart=d.substring(0, 10)+" "+activityStart.substring(11, 16);//设置开展时间
	            Date date1 = sd.parse(activityStart);
	            at.setActivityStartTime(date1);
	            // The end uses cale, which keeps the default locale's first day, and is clamped to
	            // the same window.
	            cale.setTime(lc.get(i).getActivityEndTime());//拿到结束时间
	            getDateByWeek(cal,cale);
				while (cale.getTime().getTime()>sun.getTime()) {
					cale.add(Calendar.DATE, -7);//若果时间大于本周范围。往前推
				}
				while (cale.getTime().getTime()<mon.getTime()) {
					cale.add(Calendar.DATE, 7);//若果时间小于周一。向后推
				}
				Date time2 = cale.getTime();//日期根据要求设置
				String sub=sd.format(time2);
				activityEnd=sub.substring(0, 10)+" "+activityEnd.substring(11, 16);//设置结束时间
				Date date4 = sd.parse(activityEnd);
				at.setActivityEndTime(date4);
				at.setPkActivity(lc.get(i).getPkActivity());
				at.setVersion(lc.get(i).getVersion());
				if(at.getActivityCycle().getVersion().intValue()<lc.get(i).getActivityCycle().getVersion().intValue()){
					at.setActivityCycle(lc.get(i).getActivityCycle());//使用版本较新的周期活动
				}
				at.setRegistrationEndTimen(at.getActivityStartTime());
				// The cycle's room replaces a missing or different room, and with no room on the
				// cycle the activity's room is cleared. The reservation manager is then called for
				// every saved activity.
				if(activity.getActivityRoom()!=null){
					if(at.getActivityRoom()==null){
						at.setActivityRoom(activity.getActivityRoom());
					}else if(!at.getActivityRoom().getPkActivityRoom().equals(activity.getActivityRoom().getPkActivityRoom())){
						at.setActivityRoom(activity.getActivityRoom());
					}
				}else {
					at.setActivityRoom(null);
				}
				Activity a=(Activity) activitydao.save(at);
				activityRoomReserveManager.saveOrUpdateActivityRoomReserve(a);
			}
		}
		return activity;
	}
	/**
	 * 转换时间
	 */
	private void getDateByWeek(GregorianCalendar cal, Calendar calen){
		// Calendar numbers Sunday 1 through Saturday 7, so each branch sets DAY_OF_WEEK to cal's
		// first day unchanged, and values outside 1 to 7 leave calen as it is. The resulting date
		// depends on calen's own first day of the week.
		if (cal.getFirstDayOfWeek() == 2) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
		} else if (cal.getFirstDayOfWeek() == 3) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.TUESDAY);
		} else if (cal.getFirstDayOfWeek() == 4) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.WEDNESDAY);
		} else if (cal.getFirstDayOfWeek() == 5) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.THURSDAY);
		} else if (cal.getFirstDayOfWeek() == 6) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.FRIDAY);
		} else if (cal.getFirstDayOfWeek() == 7) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
		} else if (cal.getFirstDayOfWeek() == 1) {
			calen.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		}
	}
}
