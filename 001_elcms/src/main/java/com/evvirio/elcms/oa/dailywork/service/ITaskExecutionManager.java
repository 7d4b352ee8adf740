/*
 * Declares reporting queries over work plans, each bounded by a start and an end date. One returns
 * task execution rows, one filters by department and priority, and two take a WorkTaskPlan as the
 * filter and return either rows or counts.
 */
package com.evvirio.elcms.oa.dailywork.service;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.model.view.ImportTaskExecutionNoView;
import com.evvirio.elcms.oa.dailywork.model.view.ImportTaskExecutionView;
import com.evvirio.elcms.oa.dailywork.model.view.TaskExecution;
import com.evvirio.elcms.oa.dailywork.model.view.WorkReportView;

import java.util.Date;
import java.util.List;

public interface ITaskExecutionManager
{

    List<TaskExecution> report(Date start, Date end);// 计划任务执行情况

    /**
     * Returns one WorkReportView per result, each holding a department, a plan and that plan's
     * report relations.
     */
    List<WorkReportView> importReport(Date start, Date end, Department dept, WorkTaskPlan.Priority priority);// 工作计划提报

    List<ImportTaskExecutionView> wechatImportReport(Date start, Date end, WorkTaskPlan work);// 微信工作计划提报

    /**
     * Returns a single summary object for the same arguments as wechatImportReport, rather than a
     * list.
     */
    ImportTaskExecutionNoView wechatImportReportNum(Date start, Date end, WorkTaskPlan work);// 微信工作计划提报总共与未提报个数

}
