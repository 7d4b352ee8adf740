/*
 * Produces task execution and work report views for daily-work reporting by combining the task
 * execution DAO with the work plan and report relation managers. report and importReport pick
 * users through the work plan manager, turn them into user or plan keys, and pass those to the DAO
 * or to a plan query. importReport then pairs each plan with its user's report relations and
 * filters the result by department. The two WeChat methods share one query of high-priority plans,
 * so the paged list and the count are built from the same rows.
 */
package com.evvirio.elcms.oa.dailywork.service.impl;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.oa.dailywork.dao.ITaskExecutionDao;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.model.view.ImportTaskExecutionNoView;
import com.evvirio.elcms.oa.dailywork.model.view.ImportTaskExecutionView;
import com.evvirio.elcms.oa.dailywork.model.view.TaskExecution;
import com.evvirio.elcms.oa.dailywork.model.view.WorkReportView;
import com.evvirio.elcms.oa.dailywork.service.IReportRelationManager;
import com.evvirio.elcms.oa.dailywork.service.ITaskExecutionManager;
import com.evvirio.elcms.oa.dailywork.service.IWorkTaskPlanManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskExecutionManagerImpl implements ITaskExecutionManager {

    @Autowired
    private ITaskExecutionDao taskexecutiondao;
    @Autowired
    private IReportRelationManager reportRelationManagerImp;
    @Autowired
    private IWorkTaskPlanManager workTaskPlanmanager;

    @Override
    public List<TaskExecution> report(Date start, Date end) {
        List<TaskExecution> list = new ArrayList<TaskExecution>();
        // A null user list yields an immutable empty list, while an empty list still reaches the
        // DAO with a zero-length key array.
        List<ElcmsUser> userlist = workTaskPlanmanager.queryReport();
        if (userlist != null) {
            Long[] userpklist = new Long[userlist.size()];
            for (int i = 0; i < userlist.size(); i++) {
                userpklist[i] = userlist.get(i).getPkUser();
            }
            list = taskexecutiondao.report(start, end, userpklist);
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<WorkReportView> importReport(Date start, Date end, Department department, WorkTaskPlan.Priority priority) {
        //读取下一次报告的人
        List<ElcmsUser> userList = workTaskPlanmanager.queryNextReport();
        //开始日期在未来时按计划条件查询，否则按执行记录取工作任务计划
        WorkTaskPlan workTaskPlan = new WorkTaskPlan();
        // When start lies after the current time, plans are found by condition: an endDate of
        // start, a user among the next-report users, and the given priority. Otherwise the DAO
        // returns execution rows whose first column holds a plan key, which is parsed from its
        // text into a Long.
        if (start.getTime() > new Date().getTime()) {
            PropertyUtils.setProperty(workTaskPlan, "endDate", start);
            PropertyUtils.setProperty(workTaskPlan, "userIn", userList);
            workTaskPlan.setPriority(priority);
        } else {
            List<Object[]> list = taskexecutiondao.importReport(start, end, priority, userList);
            List<Long> pkWorks = new ArrayList<Long>();
            for (Object[] pk : list) {
                pkWorks.add(Long.valueOf(pk[0].toString()));
            }
            PropertyUtils.setProperty(workTaskPlan, "pkWorkTaskPlanIn", pkWorks);
        }
        List<WorkTaskPlan> workList = workTaskPlanmanager.query(workTaskPlan);
        // Every report relation is loaded once and matched in memory against each plan.
        List<ReportRelation> reportList = reportRelationManagerImp.getAll();
        List<WorkReportView> workReportList = matchReport(department, workList, reportList);
        // Sorts by department key in descending order. CompareToBuilder treats null as smaller,
        // and because the arguments are swapped, views without a department go last.
        // Collections.sort is stable, so views of one department keep the order matchReport gave
        // them.
        Collections.sort(workReportList, new Comparator<WorkReportView>() {
            @Override
            public int compare(WorkReportView o1, WorkReportView o2) {
                CompareToBuilder ctb = new CompareToBuilder().append(
                        o2.getDepart() == null ? null : o2.getDepart().getPkDepartment(),
                        o1.getDepart() == null ? null : o1.getDepart().getPkDepartment());
                return ctb.build();
            }
        });
        return workReportList;
    }

    /**
     * Keeps only plans with no snapshot time and wraps each one with its user's department and the
     * relations whose userFrom equals the plan's user. A department with a key keeps only plans
     * whose user belongs to that department, while a department with a null key keeps every plan.
     * The department argument and each plan's user must be non-null, since both are dereferenced
     * without checks.
     */
    private List<WorkReportView> matchReport(Department department, List<WorkTaskPlan> workList,
                                             List<ReportRelation> reportList) {
        List<WorkReportView> workReportList = new ArrayList<WorkReportView>();
        for (WorkTaskPlan wtp : workList) {
            if (wtp.getSnapshotTime() == null) {
                WorkReportView workReportView = new WorkReportView();
                List<ReportRelation> userReportList = new ArrayList<ReportRelation>();
                for (ReportRelation userReport : reportList) {
                    if (userReport.getUserFrom().equals(wtp.getUser())) {
                        userReportList.add(userReport);
                    }
                }

                if (department.getPkDepartment() != null && wtp.getUser().getDepartment() != null && wtp.getUser().getDepartment()
                        .getPkDepartment().equals(department.getPkDepartment())) {
                    workReportView.setDepart(wtp.getUser().getDepartment());
                    workReportView.setReportList(userReportList);
                    workReportView.setWork(wtp);
                    workReportList.add(workReportView);
                    continue;
                } else {
                    // Reached for plans that did not match the department; they are kept only when
                    // no department key was given.
                    if (department.getPkDepartment() == null) {
                        if (wtp.getUser().getDepartment() != null) {
                            workReportView.setDepart(wtp.getUser().getDepartment());
                        } else {
                            workReportView.setDepart(null);
                        }
                        workReportView.setReportList(userReportList);
                        workReportView.setWork(wtp);
                        workReportList.add(workReportView);
                    }
                }
            }
        }
        return workReportList;
    }

    @Override
    public List<ImportTaskExecutionView> wechatImportReport(Date start, Date end, WorkTaskPlan cond) {
        List<ImportTaskExecutionView> resultList = new ArrayList<ImportTaskExecutionView>();
        List<ImportTaskExecutionView> limitResult = new ArrayList<ImportTaskExecutionView>();
        // Both paging values are unboxed later, so cond must carry them as non-null Integers.
        Integer firstResult = (Integer) PropertyUtils.getProperty(cond, "firstResult");
        Integer maxResults = (Integer) PropertyUtils.getProperty(cond, "maxResults");
        List<WorkTaskPlan> workList = wechatWorkQuery(start, end, cond);

        // Plans are ordered by ascending start date, and null start dates sort first.
        Collections.sort(workList, new Comparator<WorkTaskPlan>() {
            @Override
            public int compare(WorkTaskPlan o1, WorkTaskPlan o2) {
                CompareToBuilder ctb = new CompareToBuilder().append(o1.getStartDate(), o2.getStartDate());
                return ctb.build();
            }
        });
        for (int i = 0; i < workList.size(); i++) {
            ImportTaskExecutionView result = new ImportTaskExecutionView();
            // Numbers run 1-based over the whole sorted list, so each entry on a page keeps the
            // plan's overall position.
            result.setNo(i + 1);
            result.setPkWorkTaskPlan(workList.get(i).getPkWorkTaskPlan());
            result.setWork(workList.get(i));
            resultList.add(result);
        }
        int count = 0;
        // Pages in memory by skipping firstResult items and then taking up to maxResults. With 10
        // plans, firstResult 4 and maxResults 3, the page holds Nos 5, 6 and 7. A maxResults of 0
        // never equals count after its increment, so all remaining items are returned.
        for (int i = 0; i < resultList.size(); i++) {
            if (i >= firstResult) {
                count++;
                limitResult.add(resultList.get(i));
                if (count == maxResults) {
                    break;
                }
            }
        }
        return limitResult;
    }

    private List<WorkTaskPlan> wechatWorkQuery(Date start, Date end, WorkTaskPlan cond) {
        List<ElcmsUser> userList = workTaskPlanmanager.queryNextReport();
        // Always asks for high-priority plans, whatever priority cond carries.
        List<Object[]> list = taskexecutiondao.importReport(start, end, WorkTaskPlan.Priority.High, userList);
        List<Long> pkWorks = new ArrayList<Long>();
        for (Object[] pk : list) {
            pkWorks.add(Long.valueOf(pk[0].toString()));
        }


        WorkTaskPlan workTaskPlan = new WorkTaskPlan();
        PropertyUtils.setProperty(workTaskPlan, "pkWorkTaskPlanIn", pkWorks);
        // The department filter is added only when cond names a user who has a department.
        if (cond.getUser() != null && cond.getUser().getDepartment() != null) {
            PropertyUtils.setProperty(workTaskPlan, "user.department.pkDepartment", cond.getUser().getDepartment().getPkDepartment());
        }
        List<WorkTaskPlan> workList = workTaskPlanmanager.query(workTaskPlan);

        return workList;
    }

    @Override
    public ImportTaskExecutionNoView wechatImportReportNum(Date start, Date end, WorkTaskPlan cond) {
        // Runs the same query as wechatImportReport without paging, so the number is the total
        // across all pages.
        List<WorkTaskPlan> workList = wechatWorkQuery(start, end, cond);
        ImportTaskExecutionNoView result = new ImportTaskExecutionNoView();
        result.setNum(workList.size());
        return result;
    }

}
