/*
 * Extends the generic WorkTaskPlan manager with date-bounded queries that take a WorkTaskPlan as a
 * filter, four user lookups, a snapshot operation that takes no arguments, and two operations that
 * return a WorkTaskPlan.
 */
package com.evvirio.elcms.oa.dailywork.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.RequestParam;

public interface IWorkTaskPlanManager extends IGenericManager<WorkTaskPlan, Long> {

	/**
	 * The parameter string is passed along with the date range, and this interface does not fix
	 * its accepted values.
	 */
	List<WorkTaskPlan> querytype(WorkTaskPlan workTaskPlan, Date start,
			Date end, String parameter);

	List<ElcmsUser> queryNextReport();

	List<ElcmsUser> queryReport();

	List<ElcmsUser> queryLeader();

	List<ElcmsUser> queryReportTo();

	void snapShot();

	List<WorkTaskPlan> queryThisWeek(WorkTaskPlan workTaskPlan, Date start,
			Date end);

	List<WorkTaskPlan> queryNextWeek(WorkTaskPlan workTaskPlan, Date start,
			Date end);

	List<WorkTaskPlan> queryLastWeek(WorkTaskPlan workTaskPlan, Date start,
			Date end);

	List<WorkTaskPlan> queryOverTime(WorkTaskPlan workTaskPlan, Date start,
			Date end);

	WorkTaskPlan changeuser(WorkTaskPlan workTaskPlan);

	/**
	 * The start and end parameters carry Spring request-parameter annotations marked as not
	 * required. The method declares a checked Exception, which every caller must catch or rethrow.
	 */
	WorkTaskPlan editLastWeekb(WorkTaskPlan workTaskPlan,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end)
			throws Exception;

}
