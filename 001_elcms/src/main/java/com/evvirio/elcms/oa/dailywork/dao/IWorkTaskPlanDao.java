package com.evvirio.elcms.oa.dailywork.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;

/**
 * 任务计划
 *
 */
public interface IWorkTaskPlanDao extends IGenericDao<WorkTaskPlan, Long> {
}
