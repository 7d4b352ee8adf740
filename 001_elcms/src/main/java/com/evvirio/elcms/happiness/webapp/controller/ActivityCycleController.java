/*
 * Exposes JSON endpoints under /api/activitycycle for recurring activities. save checks the daily
 * start and end times, turns the week parameter into a calendar and passes everything to the cycle
 * manager's add or update. deleteAll removes the room reservations and activities belonging to a
 * cycle before it removes the cycle itself. queryBydescribing applies the same in-memory time
 * filter as the single-activity controller, but to cycles.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityCycle;
import com.evvirio.elcms.happiness.service.IActivityCycleManager;
import com.evvirio.elcms.happiness.service.IActivityManager;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityCycleController extends BaseFormController {
	@Autowired
	private IActivityManager activitymanager;
	@Autowired
	private IActivityCycleManager activitycyclemanager;
	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;
	@RequestMapping("/api/activitycycle/save")
	public @ResponseBody ActivityCycle save(@ModelAttribute @ModelFilling ActivityCycle activityCycle,@RequestParam("update") String update,@RequestParam("week") String week,@RequestParam("activityStart") String activityStart,@RequestParam("activityEnd") String activityEnd) throws ParseException, IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		// Only the time of day is parsed, so both values share the same epoch date and the
		// comparison is purely by clock time. Unparseable input throws ParseException.
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		Date dateStart = f.parse(activityStart);
		Date dateEnd = f.parse(activityEnd);
		// The start must be strictly earlier. "09:00" to "08:30" is rejected, and so is "09:00" to
		// "09:00".
		if(dateStart.after(dateEnd)||dateStart.equals(dateEnd))
		{
			throw new BusinessException("活动开始时间不能晚于或等于活动结束时间");
		}
		// The raw time strings go on to the manager together with the calendar built from week.
		GregorianCalendar cal = activitycyclemanager.getWeek(week);
		// A cycle that already has a key is updated, with the update flag passed through.
		// Otherwise a new cycle is added.
		if(activityCycle.getPkActivityCycle()!=null){
			return activitycyclemanager.update(activityCycle,activityStart,activityEnd,cal,update);
		}else{
			return activitycyclemanager.add(activityCycle, activityStart,activityEnd,cal);
		}
		
	}
	
	@RequestMapping("/api/activitycycle/{pkActivityCycle}/delete")
	public @ResponseBody Msg deleteAll(@PathVariable Long pkActivityCycle,@ModelAttribute ActivityCycle cond) {
		Activity at =new Activity();
		ActivityCycle ac =(ActivityCycle)activitycyclemanager.get(pkActivityCycle);
		// An activity example carrying only this cycle lists the activities that belong to it.
		at.setActivityCycle(ac);
		List<Activity> lis = activitymanager.query(at);
		for(int i=0;i<lis.size();i++){
			// Room reservations are cleared, by activity key, only for activities that have a
			// room.
			if(lis.get(i).getActivityRoom()!=null){
				activityRoomReserveManager.deleteActivityRoomReserveByPkActivity(lis.get(i).getPkActivity());
			}
			activitymanager.remove(lis.get(i).getPkActivity());
		}
		// The cycle is removed last, after all of its activities are gone.
		activitycyclemanager.remove(pkActivityCycle);
		return new Msg("删除成功");
	}
	// describing: 1 upcoming, 2 in progress, 3 ended within the last three months, 4 all
	@RequestMapping("/api/activitycycle/queryBydescribing")
	public @ResponseBody List<ActivityCycle> queryqueryBydescribing(@ModelAttribute ActivityCycle cond,@RequestParam("describing") int describing) throws NumberFormatException, ParseException{
		List<ActivityCycle> list = activitycyclemanager.query(cond);
		Date now = new Date();
		List<ActivityCycle> newlist = new ArrayList<ActivityCycle>();
		Date pre3m = DateUtils.addMonths(now, -3);
		// Only describing values 1 to 4 select anything. The comparisons are strict, as in the
		// activity version, and no cycle filter is reset here.
		for( ActivityCycle activityCycle : list ){
			if( describing == 1 ){
				if(activityCycle.getActivityStartTime()!=null&&activityCycle.getActivityStartTime().getTime()>now.getTime()){
					newlist.add(activityCycle);
				}
			}else if( describing == 3 ){
				if(activityCycle.getActivityEndTime()!=null&&activityCycle.getActivityEndTime().getTime()<now.getTime()
						&&activityCycle.getActivityEndTime().getTime()>pre3m.getTime()){
					newlist.add(activityCycle);
				}
			}else if( describing ==2 ){
				if(activityCycle.getActivityStartTime()!=null&&activityCycle.getActivityEndTime()!=null 
						&& activityCycle.getActivityStartTime().getTime()<now.getTime() &&activityCycle.getActivityEndTime().getTime()>now.getTime()){
					newlist.add(activityCycle);
				}
			}else if( describing == 4){
				newlist.add(activityCycle);
			}
		}
		return newlist;
		
	}
	@RequestMapping("/api/activitycycle/search*")
	public @ResponseBody List<ActivityCycle> search(@ModelAttribute SearchCondition sc, @ModelAttribute ActivityCycle cond) {
		
		// The cycle bound from the request becomes the search condition's query filter.
		sc.setQueryCondition(cond);
		return activitycyclemanager.search(sc);
	}
}
