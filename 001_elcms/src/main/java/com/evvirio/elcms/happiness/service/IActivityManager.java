/*
 * Service contract for Activity records keyed by Long. It mixes query, save and removal calls with
 * getWeek, getMessage, add and update helpers that parallel IActivityCycleManager.
 * ActivityCycleManagerImpl calls checkActivityRoom on each activity it generates that has a room,
 * before saving it.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityCycle;
import com.evvirio.elcms.happiness.model.view.ActivityView;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public interface IActivityManager extends IGenericManager<Activity, Long> {

	List<ActivityView> getMemberActivityCount(Long memberPk, Date date);
	void checkActivityRoom(Activity act);
	
	/**
	 * ActivityCycleManagerImpl has a method with this same signature, which saves activities for a
	 * cycle's matching days between start and end.
	 */
	void fillingActivity(Long pkActivityCycle, Date start, Date end) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException;
	List<Activity> queryActivity(int format);
	List<Activity> saveActivitys(List<Activity> activitys);
	ActivityCycle getMessage(Activity activity, ActivityCycle ac);
	Activity add(Activity activity, String activityStart, String activityEnd, ActivityCycle activityCycle, GregorianCalendar cal) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException;
	GregorianCalendar getWeek(String week);
	Activity saveActivity(Activity activity);
	void removeActivity(Long pkActivity);
	Activity update(Activity activity, String activityStart, String activityEnd, String update, ActivityCycle activityCycle, GregorianCalendar cal) throws ParseException;

}
