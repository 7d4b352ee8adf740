/*
 * Service contract for ActivityCycle records on top of the generic manager keyed by Long. getWeek
 * builds a calendar for a weekday word, and add and update take that calendar as their cal
 * argument, along with start and end time strings.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityCycle;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public interface IActivityCycleManager extends IGenericManager<ActivityCycle, Long> {

	GregorianCalendar getWeek(String week);

	ActivityCycle getMessage(Activity activity, ActivityCycle ac);

	ActivityCycle add(ActivityCycle activity, String activityStart,
			String activityEnd, GregorianCalendar cal) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException;

	/**
	 * The implementation rewrites the cycle's existing activities only when update is "all".
	 */
	ActivityCycle update(ActivityCycle activity, String activityStart,
			String activityEnd, GregorianCalendar cal, String update) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException;

}
