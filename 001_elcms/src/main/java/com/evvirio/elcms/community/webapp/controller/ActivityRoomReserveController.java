/*
 * Handles activity-room reservations over HTTP, handing persistence and queries to
 * IActivityRoomReserveManager. Saving checks that the reservation, or the activity it falls back
 * to, starts and ends on the same calendar day. queryActivity lists upcoming inner activities
 * without a room, which are the ones still free to book. Deleting a reservation first clears the
 * room on its activity, so that activity shows up again in that list.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.service.IActivityManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityRoomReserveController extends BaseFormController {

	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;
	@Autowired
	private IActivityManager activityManager;

	@RequestMapping("/api/activityroomreserve/queryactivityroomreserve")
	@ResponseBody
	public List<ActivityRoomUsage> queryActivityRoomReserve(@RequestParam("startTime") Date startTime,@RequestParam("isNotBegin") Boolean isNotBegin){
		
		// isNotBegin is passed through as sent; the manager decides how it narrows the list.
		return activityRoomReserveManager.queryAllReserve(startTime,isNotBegin);
	}
	
	@RequestMapping("/api/activityroomreserve/save")
	@ResponseBody
	public ActivityRoomReserve save(@ModelAttribute @ModelFilling ActivityRoomReserve cond) {
		String startTime;
		String endTime;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// When the reservation has no own start or end time, the linked activity's time is used
		// instead.
		startTime=sdf.format((null!=cond.getStartTime())?cond.getStartTime():cond.getActivity().getActivityStartTime());
		endTime=sdf.format((null!=cond.getEndTime())?cond.getEndTime():cond.getActivity().getActivityEndTime());
		// Compares day strings in the default time zone, so 09:00 to 17:00 on one day passes,
		// while 23:00 to 01:00 the next day fails whatever the length.
		if(!startTime.equals(endTime))throw new BusinessException("开始日期和结束日期必须在同一天");
		return activityRoomReserveManager.save(cond);
	}
		
	@RequestMapping("/api/activityroomreserve/queryactivity")
	@ResponseBody
	public List<Activity> queryActivity(@RequestParam("fetchProperties") String fetchProperties){
		Activity cond= new Activity();
		Date now = new Date();
		// Condition: activities starting between now and MAX_DATE, inner scope only, with the
		// requested fetch properties.
		PropertyUtils.setProperty(cond,"activityStartTime",now);
		PropertyUtils.setProperty(cond,"activityStartTimeEnd",ElcmsDateUtils.MAX_DATE);
		PropertyUtils.setProperty(cond,"scope",Activity.Scope.Inner);
		PropertyUtils.setProperty(cond,"fetchProperties",fetchProperties);
		List<Activity> list= activityManager.query(cond);
		// keep only activities that have no room assigned yet
		List<Activity> result = new ArrayList<Activity>();
		// Keeps only activities whose activityRoom is null, in query order.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getActivityRoom() == null){
				result.add(list.get(i));
			}	
		}
		return result;
	}

	@RequestMapping("/api/activityroomreserve/{pkActivityRoomReserve}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkActivityRoomReserve) {
		ActivityRoomReserve activityRoomReserve = activityRoomReserveManager.get(pkActivityRoomReserve);
		// Clears the activity's room link before removing the reservation, so the activity is
		// again offered by queryActivity.
		if(activityRoomReserve.getActivity()!=null){
			Activity activity= activityRoomReserve.getActivity();
			activity.setActivityRoom(null);
			activityManager.save(activity);
		}
		activityRoomReserveManager.remove(pkActivityRoomReserve);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/activityroomreserve/query")
	@ResponseBody
	public List<ActivityRoomReserve> query(@ModelAttribute ActivityRoomReserve cond) {
		return activityRoomReserveManager.query(cond);
	}
		
}
