/*
 * Declares operations on RoutInspectionPlan beyond the generic Long-keyed manager. They cover
 * queries by member over a month or a date range with an address type string, and batch saving,
 * removal and refresh per member. A further group handles DoctorRoutInspectionPlan records and
 * building ids, returning plans or Action lists.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;
import com.evvirio.elcms.schedule.model.RoutInspectionPlan;

import java.util.Date;
import java.util.List;

public interface IRoutInsPlanManager extends
		IGenericManager<RoutInspectionPlan, Long> {

	/**
	 * queryByMonth takes one date and queryByDate takes a start and an end date. Both take the
	 * same member id and address type string.
	 */
	List<RoutInspectionPlan> queryByMonth(Long memberId, Date queryDate,
			String addressType);

	List<RoutInspectionPlan> queryByDate(Long memberId, Date startDate,
			Date endDate, String addressType);

	/**
	 * Takes an array of ids rather than one member id.
	 */
	List<RoutInspectionPlan> queryUnFinishedDoctorPlanByMember(Long[] drtids);

	void removeRoutPlans(Long memberId, Date queryDate, String typeString);

	List<RoutInspectionPlan> saveRoutPlans(Long memberId,
			List<RoutInspectionPlan> edited);

	List<RoutInspectionPlan> refreshRoutPlan(Member member, Integer limitDays);

	List<DoctorRoutInspectionPlan> queryDoctorRoutPlan(Building[] buildings);

	DoctorRoutInspectionPlan saveDoctorRoutPlan(DoctorRoutInspectionPlan drp);

	/**
	 * Takes a boolean flag alongside the id of the plan to remove.
	 */
	void removeDoctorRoutPlan(Long id, boolean state);

	List<RoutInspectionPlan> moveToNextDoctorPlan(Long buildingId);

	/**
	 * Takes a doctor id and a list of plans and returns a list of Action. It is the only method
	 * here that yields Action.
	 */
	List<Action> createHealthRoutAction(Long doctorId,
			List<RoutInspectionPlan> routInspectionPlans);

	/**
	 * Takes an int type alongside the doctor id and date.
	 */
	List<RoutInspectionPlan> createDayHealthRoutPlan(Long doctorId, int type,
			Date date);

	List<RoutInspectionPlan> setMemHealthRoutFinish(Long buildingId, Date date);

}
