package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomReserveCycle;
import com.evvirio.elcms.community.service.IActivityRoomReserveCycleManager;
import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("com.evvirio.elcms.community.service.impl.FillingActivityRoomReserve")
public class FillingActivityRoomReserve {
	@Autowired
	private IActivityRoomReserveCycleManager activityRoomReserveCycleManager;
	
	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;

	public void createActivityRoomReserve() throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		ActivityRoomReserveCycle cond = new ActivityRoomReserveCycle();
		List<ActivityRoomReserveCycle> list = activityRoomReserveCycleManager
				.query(cond);
		Calendar c = Calendar.getInstance();
		// Maps the day to Monday=1 through Sunday=7, so stepping back dayofweek-1 days always
		// lands on this week's Monday.
		int dayofweek = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (0 == dayofweek) {
			dayofweek = 7;
		}
		c.add(Calendar.DATE, -dayofweek + 1);
		// Fills the week two weeks ahead: on Wednesday the 3rd, Monday is the 1st, the window runs
		// 15th to 21st. Time of day is kept here and truncated in push.
		Date monday = DateUtils.addDays(c.getTime(), 14);
		Date sunday = DateUtils.addDays(monday, 6);

		for (ActivityRoomReserveCycle activityRoomReserveCycle : list) {
			this.push(activityRoomReserveCycle, monday, sunday);
		}
	}

	public void push(ActivityRoomReserveCycle activityRoomReserveCycle,
			Date start, Date end) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		PropertyUtils.setProperty(activityRoomReserveCycle, "fetchProperties",
				"activityRoom.pkActivityRoom,users.pkUser");
		// Reloads the cycle with room and users fetched; this assumes the query returns at least
		// one row.
		ActivityRoomReserveCycle arrc = (ActivityRoomReserveCycle) activityRoomReserveCycleManager
				.query(activityRoomReserveCycle).get(0);
		Hibernate.initialize(arrc.getActivityRoom());

		// 补充数据库中已有的周期预约安排
		ActivityRoomReserve arr = new ActivityRoomReserve();
		arr.setActivityRoomReserveCycle(arrc);
		start = DateUtils.truncate(start, Calendar.DAY_OF_MONTH);
		arr.setStartTime(start);
		end = DateUtils.ceiling(end, Calendar.DAY_OF_MONTH);
		// One second before the next midnight, so the window covers the whole last day.
		end = DateUtils.addSeconds(end, -1);
		PropertyUtils.setProperty(arr, "startTimeEnd", end);
		List<ActivityRoomReserve> activityRoomReservelist = activityRoomReserveManager
				.query(arr);
		List<Date> existList = new ArrayList<Date>();
		for (int i = 0; i < activityRoomReservelist.size(); i++) {
			existList.add(activityRoomReservelist.get(i).getStartTime());
		}

		// 要补充的
		Calendar c = Calendar.getInstance();
		c.setTime(arrc.getStartTime());
		// 这里暂指星期
		int dayForWeek = 0;
		// Same Monday=1 through Sunday=7 mapping as above, taken from the cycle's first start day.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			dayForWeek = 7;
		} else {
			dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		}
		List<Date> dueList = new ArrayList<Date>();
		c.setTime(start);
		while (c.getTime().getTime() <= end.getTime()) {
			int week;
			if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				week = 7;
			} else {
				week = c.get(Calendar.DAY_OF_WEEK) - 1;
			}
			if (week == dayForWeek) {
				dueList.add(c.getTime());
			}
			// Rolls over month ends through lenient Calendar; the days stay at midnight because
			// start was truncated.
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
		}

		// Drops days that already hold a reservation for this cycle, so rerunning the job does not
		// create duplicates.
		for (Iterator<Date> it = dueList.iterator(); it.hasNext();) {
			Date now = it.next();
			for (int j = 0; j < existList.size(); j++) {
				if (DateUtils.isSameDay(now, existList.get(j))) {
					it.remove();
				}
			}
		}

		// The same arr object is saved on every pass; only the start and end times change between
		// saves.
		org.apache.commons.beanutils.PropertyUtils.copyProperties(arr, arrc);
		arr.setCycle(true);
		arr.setVersion(0);
		for (int i = 0; i < dueList.size(); i++) {
			Date endDate = arrc.getEndTime();
			Date startDate = arrc.getStartTime();
			if(!DateUtils.isSameDay(startDate, dueList.get(i))){
				// Steps the template times forward by whole weeks until they reach the due day,
				// keeping the time of day and duration. This assumes the due day is after the
				// cycle start and on the same weekday.
				do{
					endDate = DateUtils.addDays(endDate, 7);
					startDate = DateUtils.addDays(startDate, 7);
				}while(!DateUtils.isSameDay(startDate, dueList.get(i)));
			}
			arr.setStartTime(startDate);
			arr.setEndTime(endDate);
			activityRoomReserveManager.save(arr);
		}
	}
}
