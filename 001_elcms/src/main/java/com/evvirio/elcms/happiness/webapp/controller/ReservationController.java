/*
 * Serves reservation requests: saving and deleting by key, querying reservations by a condition
 * that may be narrowed to one activity room, and listing rooms for a time range. Reservation work
 * goes through the reservation manager, while the room manager only loads the room named by the
 * optional room key.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.Reservation;
import com.evvirio.elcms.happiness.model.view.ReservationCond;
import com.evvirio.elcms.happiness.service.IReservationManager;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 预约
 */
@Controller
public class ReservationController extends BaseFormController {
	@Autowired
	private IReservationManager reservationManager;
	
	@Autowired
	private IActivityRoomManager activityroommanager;

	/**
	 * 添加、更新
	 * 
	 */
	@RequestMapping(value = "/api/reservation/save")
	@ResponseBody
	public Reservation save(@ModelAttribute Reservation cond) {
		return reservationManager.save(cond);
	}

	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/reservation/{pkReservation}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkReservation) {
		reservationManager.remove(pkReservation);
		return new Msg("删除成功");
	}

	/**
	 * 根据时间和场地和预约信息，查询预约信息
	 * 
	 */
	@RequestMapping(value = "/api/reservation/query")
	@ResponseBody
	public List<Reservation> query(@ModelAttribute ReservationCond cond, HttpServletRequest  request) {
		//查询条件(场地id required:false)
		String pkActivityRoom=request.getParameter("pkActivityRoom");
		// The room key is read raw from the request; when absent or blank, the condition keeps
		// whatever room was bound, otherwise the room is loaded by id and set. A non-numeric value
		// makes Long.valueOf throw NumberFormatException.
		if(StringUtils.isNotBlank(pkActivityRoom)){
			ActivityRoom room=activityroommanager.get(Long.valueOf(pkActivityRoom));
			cond.setActivityRoom(room);
		}
		// 加载关联对象
		cond.setFetchProperties("members.personalInfo.name"); 		
		
		return reservationManager.query(cond);
	}

	/**
	 * 查询场地信息
	 */
	@RequestMapping(value = "/api/reservation/queryactivitroom")
	@ResponseBody
	public List<ActivityRoom> queryroom(@RequestParam("startTime") Date startTime,@RequestParam("endTime") Date endTime) {				
		// Both times are required parameters that must bind to Date; the room list comes straight
		// from the reservation manager.
		List<ActivityRoom>listroom=reservationManager.queryroom(startTime,endTime);	 
		return listroom;
	}
	
}
