package com.evvirio.elcms.oa.dailywork.dao;

import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.model.view.TaskExecution;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.Date;
import java.util.List;

/**
 * Reporting queries on work task plans. Results are built from native SQL rather than from mapped
 * entities.
 */
public interface ITaskExecutionDao {

    /**
     * 数据报表
     *
     * @param start  起始时间
     * @param end    终止时间
     * @param pkUser 用户Id
     * @return 数据实体
     */
    List<TaskExecution> report(Date start, Date end, Long[] pkUser);

    /**
     * 数据导出
     *
     * @param start    起始时间
     * @param end      终止时间
     * @param priority 优先级
     * @param pkUsers  用户Id
     * @return 数据实体
     */
    List<Object[]> importReport(Date start, Date end, WorkTaskPlan.Priority priority, List<ElcmsUser> pkUsers);

}
