/*
 * Fills in concrete activities for a one-week window starting two weeks after the Monday of the
 * current week. createActivity loads every weekly activity cycle and then every double-weekly one,
 * and for each cycle asks the activity manager to fill the Monday to Sunday window. Both cycle
 * types receive the same window.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.happiness.model.ActivityCycle;
import com.evvirio.elcms.happiness.service.IActivityCycleManager;
import com.evvirio.elcms.happiness.service.IActivityManager;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("com.evvirio.elcms.happiness.service.impl.FillingActivity")
public class FillingActivity{
	
	@Autowired
	private IActivityManager activitymanager;
	@Autowired
	private IActivityCycleManager activitycyclemanager;
	
	  public void createActivity()  throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException 
	  {	
	    // The same condition object is reused later with only its activity type changed.
	    ActivityCycle conds = new ActivityCycle();   
	    conds.setActivityType(ActivityCycle.ActivityType.weekActivities);
	    List<ActivityCycle> list = activitycyclemanager.query(conds);
	    
	    Calendar c = Calendar.getInstance();
		// Calendar numbers Sunday as 1 and Saturday as 7, so subtracting one gives Monday 1 to
		// Saturday 6 and Sunday 0. Sunday is then changed to 7, which makes it the last day of the
		// week.
		int dayofweek = c.get(Calendar.DAY_OF_WEEK) -1;
		if (dayofweek == 0){
			dayofweek = 7;
		}
		// Moves back dayofweek minus one days, so a Wednesday (3) steps back 2 days and a Sunday
		// (7) steps back 6 days, reaching Monday with the current time of day kept.
		c.add(Calendar.DATE,-dayofweek +1 );
		// For example, if the current Monday is day 1 of a month, the window runs from day 15 to
		// day 21.
		Date monday = DateUtils.addDays(c.getTime(), 14);
		Date sunday = DateUtils.addDays(monday, 6);
		for(int i=0;i<list.size();i++){
			activitymanager.fillingActivity(list.get(i).getPkActivityCycle(),monday,sunday);
		}	
		
		// Only the activity type changes, so the second query differs from the first only in that
		// condition.
		conds.setActivityType(ActivityCycle.ActivityType.doubleWeekActivities);
	    List<ActivityCycle> list1 = activitycyclemanager.query(conds);
	    
	    // The same calculation as above is repeated, so double-weekly cycles are filled for the
	    // same two-weeks-ahead window as weekly ones.
	    Calendar c1 = Calendar.getInstance();
		int dayofweek1 = c1.get(Calendar.DAY_OF_WEEK) -1;
		if (dayofweek1 == 0){
			dayofweek1 = 7;
		}
		c1.add(Calendar.DATE,-dayofweek1 +1 );
		Date monday1 = DateUtils.addDays(c1.getTime(), 14);
		Date sunday1 = DateUtils.addDays(monday1, 6);
		for(int i=0;i<list1.size();i++){
			activitymanager.fillingActivity(list1.get(i).getPkActivityCycle(),monday1,sunday1);
		}	
	  }
}
