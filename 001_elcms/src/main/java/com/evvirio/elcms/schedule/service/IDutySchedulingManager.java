/*
 * Declares DutyScheduling operations on top of the generic Long-keyed manager. Three queries take
 * a DutyScheduling as the condition and return grouped views, and one lookup takes a source
 * string. The saves work over a begin and end date and report through a Msg rather than returning
 * the saved records.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.schedule.model.DutyScheduling;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.model.view.BuildingOfRoleView;
import com.evvirio.elcms.schedule.model.view.DutySchedulingGroupbyBuilding;
import com.evvirio.elcms.schedule.model.view.DutySchedulingGroupbyUser;

import java.util.Date;
import java.util.List;

public interface IDutySchedulingManager extends
		IGenericManager<DutyScheduling, Long> {

	List<DutySchedulingGroupbyUser> queryBuildingByTime(DutyScheduling cond);

	List<DutySchedulingGroupbyBuilding> queryManagerByTime(DutyScheduling cond);

	List<DutySchedulingGroupbyBuilding> queryDutyOfBuilding(DutyScheduling cond);

	List<BuildingOfRoleView> queryBuildingRoleUser(String dutySource);

	Msg saveDutySchedule(DutyUser dutyUser, DutyScheduling duty, Date beginDate, Date endDate);

	/**
	 * saveNormalDuty and saveRestDuty share one signature: a date range and a SchedulType.
	 */
	Msg saveNormalDuty(Date beginDate, Date endDate, DutyScheduling.SchedulType manage);

	Msg saveRestDuty(Date beginDate, Date endDate, DutyScheduling.SchedulType manage);

	DutyScheduling update(DutyScheduling ds);

}
