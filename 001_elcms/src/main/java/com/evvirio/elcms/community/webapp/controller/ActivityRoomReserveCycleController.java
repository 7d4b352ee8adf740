/*
 * Saves and cancels recurring activity-room reservation cycles. save checks, like the single
 * reservation controller, that the cycle's time (or its activity's time) falls on one calendar
 * day, then persists through IActivityRoomReserveCycleManager. cancle finds the cycle's
 * reservations starting from now and deletes them one by one before deleting the cycle itself.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomReserveCycle;
import com.evvirio.elcms.community.service.IActivityRoomReserveCycleManager;
import com.evvirio.elcms.community.service.IActivityRoomReserveManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityRoomReserveCycleController extends BaseFormController {

	@Autowired
	private IActivityRoomReserveCycleManager activityRoomReserveCycleManager;
	@Autowired
	private IActivityRoomReserveManager activityRoomReserveManager;
	
	
	@RequestMapping("/api/activityroomreservecycle/save")
	@ResponseBody
	public ActivityRoomReserveCycle save(@ModelAttribute @ModelFilling ActivityRoomReserveCycle cond) {
		String startTime;
		String endTime;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The cycle's own times win; the activity's times are the fallback when they are null.
		startTime=sdf.format((null!=cond.getStartTime())?cond.getStartTime():cond.getActivity().getActivityStartTime());
		endTime=sdf.format((null!=cond.getEndTime())?cond.getEndTime():cond.getActivity().getActivityEndTime());
		// Only the date part is compared, so any hours within one day pass.
		if(!startTime.equals(endTime))throw new BusinessException("开始日期和结束日期必须在同一天");
		return activityRoomReserveCycleManager.save(cond);
	}
		
	@RequestMapping("/api/activityroomreservecycle/cancle")
	@ResponseBody
	public Msg cancle(@ModelAttribute @ModelFilling ActivityRoomReserveCycle cond) {
		
		// remove the cycle's reservations from now on, then the cycle itself
		ActivityRoomReserve activityRoomReserve = new ActivityRoomReserve();
		activityRoomReserve.setActivityRoomReserveCycle(cond);
		// Only reservations starting from now up to MAX_DATE match; those that began before now
		// remain.
		PropertyUtils.setProperty(activityRoomReserve,"startTime",new Date());
		PropertyUtils.setProperty(activityRoomReserve,"startTimeEnd",ElcmsDateUtils.MAX_DATE);
		List<ActivityRoomReserve> list= activityRoomReserveManager.query(activityRoomReserve);
		for(ActivityRoomReserve a: list){
			activityRoomReserveManager.remove(a);
		}
		// The cycle goes last, after its remaining reservations, and is removed by the key bound
		// from the request.
		activityRoomReserveCycleManager.remove(cond.getPkActivityRoomReserveCycle());
		return new Msg("删除成功");
	}

		
}
