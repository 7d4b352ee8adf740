/*
 * Endpoints for scheduling inspection rounds of members per building, and for doctors' appointment
 * plans. Every handler delegates to the injected IRoutInsPlanManager. Two handlers prepare
 * arguments first. queryMonthPlanByBuilding widens a date to its whole month plus 7 days on each
 * side. query nests the bound doctor user inside a new doctor plan, so the plan condition carries
 * it. savePlans reads a request body, while the other handlers read request parameters or path
 * variables.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;
import com.evvirio.elcms.schedule.model.RoutInspectionPlan;
import com.evvirio.elcms.schedule.model.view.HealthRoutScheduleView;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 巡视排班管理
 */
@Controller
@SuppressWarnings("deprecation")
public class HealthRoutScheduleController extends BaseFormController {
	/**
	 * The only collaborator; every handler here ends in a call to it.
	 */
	@Autowired
	private IRoutInsPlanManager planManager;

	/**
	 * 根据老人查询未完成的预约巡视计划
	 * 
	 * @param pkMembers
	 * @return
	 */
	@RequestMapping("/api/routinspectionplan/unfinished")
	@ResponseBody
	public List<RoutInspectionPlan> queryUnFinishedDoctorPlanByMember(
			@RequestParam("pkMember") Long[] pkMembers) {
		return planManager.queryUnFinishedDoctorPlanByMember(pkMembers);
	}
	

	/**
	 * 查询具体时间当前月（前后各延7天）的巡视计划
	 * 
	 * @param pkBuilding
	 * @param date
	 * @return
	 */
	@RequestMapping("/api/routinspectionplan/month/query")
	@ResponseBody
	public List<RoutInspectionPlan> queryMonthPlanByBuilding(
			@RequestParam("pkBuilding") Long pkBuilding,
			@RequestParam("date") Date date) {
		// Truncating to the month gives the first day of the month at 00:00, and 7 days earlier is
		// the lower bound. For a date in mid-March this is 22 February at 00:00.
		Date begin = DateUtils.addDays(DateUtils.truncate(date, Calendar.MONTH), -7);
		// ceiling to the month gives 00:00 on the first of the next month, so for a mid-March date
		// the upper bound is 8 April at 00:00.
		Date end = DateUtils.addDays(DateUtils.ceiling(date, Calendar.MONTH), 7);
		return planManager.queryByDate(pkBuilding, begin, end, "All");
	}

	/**
	 * 生成具体日期的巡视计划
	 * 
	 * @param pkBuilding
	 * @param memNumber
	 * @param date
	 * @return
	 */
	@RequestMapping("/api/routinspectionplan/create/building/{pkBuilding}/memNumber/{memNumber}")
	@ResponseBody
	public List<RoutInspectionPlan> createDayPlan(
			@PathVariable("pkBuilding") Long pkBuilding,
			@PathVariable("memNumber") int memNumber,
			@RequestParam("date") Date date) {
		return planManager.createDayHealthRoutPlan(pkBuilding, memNumber, date);
	}
	
	/**
	 * 批量保存老人预约巡视
	 * 
	 * @param view
	 * @return
	 */
	@RequestMapping("/api/routinspectionplan/saves")
	@ResponseBody
	public List<RoutInspectionPlan> savePlans(@RequestBody HealthRoutScheduleView view) {
		return planManager.saveRoutPlans(view.getPkBuilding(),view.getRoutPlans());
	}
	/**
	 * 完成具体时间老人的具体巡视计划
	 * 
	 * @param pkMember
	 * @param date
	 * @return
	 */
	@RequestMapping("/api/healthRout/finish")
	@ResponseBody
	public List<RoutInspectionPlan> setHealthRoutFinish(
			@RequestParam("pkMember") Long pkMember,
			@RequestParam("date") Date date) {
		return planManager.setMemHealthRoutFinish(pkMember,date);
	}

	
/**
 * ------------医生这级
 */
	/**
	 * 获取在某些楼宇的所有的医生预约
	 * 
	 * @param buildings
	 * @return
	 */
	@RequestMapping("/api/doctorHealthRoutPlan/buildings")
	@ResponseBody
	public List<DoctorRoutInspectionPlan> queryDoctorPlan(@RequestParam("building") Building[] buildings) {
		return planManager.queryDoctorRoutPlan(buildings);
	}

	/**
	 * 保存医生的预约
	 * 
	 * @param doctorPlan
	 * @return
	 */
	@RequestMapping("/api/doctorHealthRoutPlan/save")
	@ResponseBody
	public DoctorRoutInspectionPlan createDoctorPlan(@ModelAttribute DoctorRoutInspectionPlan doctorPlan) {
		return planManager.saveDoctorRoutPlan(doctorPlan);
	}
	/**
	 * 删除医生的预约
	 * 
	 * @param pkDoctorRoutInsPlan
	 * @return
	 */
	@RequestMapping("/api/doctorHealthRoutPlan/{pkDoctorRoutInsPlan}/delete")
	@ResponseBody
	public Msg removeDoctorPlan(@PathVariable Long pkDoctorRoutInsPlan) {
		// The success message is returned only after the manager call completes without an
		// exception.
		planManager.removeDoctorRoutPlan(pkDoctorRoutInsPlan,true);
		return new Msg("删除成功");
	}
	/**
	 * 将当前预约的医生换到下一个
	 * 
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping("/api/doctorHealthRoutPlan/next")
	@ResponseBody
	public List<RoutInspectionPlan> moveToNextDoctorPlan(@RequestParam("pkBuilding")Long pkBuilding) {
		return planManager.moveToNextDoctorPlan(pkBuilding);
	}
	/**
	 * 根据条件和专家查询他被预约的计划
	 * @param InspectionCond
	 * @param userCond
	 * @return
	 */
	@RequestMapping("/api/doctorHealthRoutPlan/query")
	@ResponseBody
	public List<RoutInspectionPlan> query(@ModelAttribute RoutInspectionPlan InspectionCond,@ModelAttribute User userCond) {
		// The user bound from the request is wrapped in a new doctor plan and set on the plan
		// condition. The manager therefore receives the doctor as part of the plan condition. Both
		// model attributes read the same parameters, so a name shared by both types fills both.
		DoctorRoutInspectionPlan docPlan = new DoctorRoutInspectionPlan();
		docPlan.setDoctor(userCond);
		InspectionCond.setDoctorPlan(docPlan);
		return planManager.query(InspectionCond);
	}
}
