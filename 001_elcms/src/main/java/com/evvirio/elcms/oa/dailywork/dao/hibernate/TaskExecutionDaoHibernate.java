/*
 * Runs native SQL reports over oa_worktaskplan rows for a set of users, using the session
 * inherited from ReportDaoHibernate. report selects the snapshot rows taken in the half hour up to
 * the day ceiling of end and pairs each with its original plan. It then counts finished, overdue
 * and unfinished tasks per user name and maps each result row into a TaskExecution. importReport
 * builds a query over non-snapshot plans from whichever filters are given and returns the raw
 * rows.
 */
package com.evvirio.elcms.oa.dailywork.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.oa.dailywork.dao.ITaskExecutionDao;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.model.view.TaskExecution;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

/**
 * 数据报表DaoHibernate
 */
@Repository
public class TaskExecutionDaoHibernate extends ReportDaoHibernate implements ITaskExecutionDao {

    /**
     * 数据报表
     *
     * @param start  起始时间
     * @param end    终止时间
     * @param pkUser 用户Id
     * @return 数据实体
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<TaskExecution> report(Date start, Date end, Long[] pkUser) {
        //设置半个小时的范围，获取到最近的快照日志
        Date snapStart = new Date(DateUtils.ceiling(end, 5).getTime() - 30 * 60 * 1000);
        // Field 5 is Calendar.DATE, so ceiling rounds end up to a day boundary. snapStart above
        // sits 30 minutes (1,800,000 ms) before it, so with end at 14:00 the window runs from
        // 23:30 that day to the following midnight. Only rows whose snapshotTime falls inside this
        // window feed the report.
        Date snapEnd = new Date(DateUtils.ceiling(end, 5).getTime());
        List<TaskExecution> list = new ArrayList<TaskExecution>();
        // Overwritten by the query result below; the initial empty list is never read.
        List<Object[]> lists = new ArrayList<Object[]>();
        // The innermost snap subquery holds the users' plan rows found in the snapshot window,
        // carrying originalPk. The org subquery holds original plans (snapshotTime and originalPk
        // both null) that start within start to end. Joining them on username and originalPk adds
        // the original ratio and finishDate as ra and fin, the department join adds its name, and
        // the outer level sums the three CASE counters grouped by user name. Column order here
        // fixes the indexes read in the loop below.
        String sql = " SELECT a1.department, a1. username AS NAME,                                                                                                                                                                                       SUM( CASE WHEN ((a1.startDate>=:start AND a1.endDate <= :end AND a1.ratio = 100 and a1.finishDate <= :end) OR (a1.fin<=:end AND a1.ra = 100)) THEN 1 ELSE 0 END ) AS finish,                        SUM( CASE WHEN (a1.endDate <= :start and a1.ratio = 100 AND a1.finishDate >= :start and a1.finishDate <= :end) or (a1.endDate <= :end AND((a1.ratio = 100 AND a1.finishDate >= :end ) OR ( a1.finishDate IS NULL AND a1.endDate <= :end ))) THEN 1 ELSE 0 END ) AS overtime,   SUM( CASE WHEN a1.ratio < 100 THEN 1 ELSE 0 END ) AS unfinish,                                                                                                                                                                a1.pkUser                                                                                                                                                                                                                    FROM (             SELECT re.originalPk, re.pkUser, d.name as department, re.ratio, re.endDate, re.startDate, re.finishDate, re.username, re.ra, re.fin      FROM (                                                                                                                                                                                                                       SELECT  snap.originalPk,snap.pkUser,snap.department,snap.ratio,snap.endDate,snap.startDate,snap.finishDate,snap.username,org.ratio as ra,org.finishDate as fin                 FROM   (                                                                                                                                                                                                                                                SELECT u.pkUser AS pkUser, u.pkDepartment AS department, ratio, endDate, startDate, finishDate, u. NAME AS username ,w.originalPk                                                                                                                         FROM oa_worktaskplan w, sm_user u                                                                                                                                                                                             WHERE w.pkUser = u.pkUser  AND w.pkUser IN (:pkUsers)                                                                                                                    AND pkWorkTaskPlan IN (  SELECT pkWorkTaskPlan  FROM oa_worktaskplan                                               WHERE snapshotTime >= :snapStart AND snapshotTime <= :snapEnd)                                                                                       ) snap LEFT  JOIN (                                                                                                                                                                                                                             SELECT u.pkUser AS pkUser, u.pkDepartment AS department, ratio, endDate, startDate, finishDate,pkWorkTaskPlan, u. NAME AS username                                                                                                                       FROM oa_worktaskplan w, sm_user u                                                                                                                                                                                            WHERE w.pkUser = u.pkUser                     AND w.pkUser IN (:pkUsers )                                                                                                                   AND w.startDate >= :start AND w.startDate <= :end                    AND snapshotTime IS NULL AND originalPk IS NULL                                                                                                             ) org                 ON snap.username=org.username and snap.originalPk=org.pkWorkTaskPlan                  ) re      LEFT JOIN cm_department d ON re.department=d.pkDepartment     ) a1 GROUP BY NAME;                                                                                                                                                                                                          ";
        // Each named parameter is bound once but used in several places; pkUsers expands into both
        // IN lists.
        lists = getSession().createSQLQuery(sql)
                .setParameter("start", start)
                .setParameter("end", end)
                .setParameter("snapStart", snapStart)
                .setParameter("snapEnd", snapEnd)
                .setParameterList("pkUsers", pkUser).list();
        for (int i = 0; i < lists.size(); i++) {
            Object[] o = lists.get(i);
            TaskExecution execution = new TaskExecution();
            // Department comes from a LEFT JOIN, so it can be null and becomes an empty string.
            execution.setDepartment(o[0] == null ? "" : o[0].toString());
            execution.setUser(o[1].toString());
            // Counts are stored as text via toString, whatever numeric type the driver returns for
            // SUM.
            execution.setFinishTask(o[2].toString());
            execution.setOverTimeFinish(o[3].toString());
            execution.setUnFinishTask(o[4].toString());
            // Going through toString lets Long.valueOf accept any numeric type the driver uses for
            // pkUser.
            execution.setPkUser(Long.valueOf(o[5].toString()));
            // Each row carries the same requested range, not per-task dates.
            execution.setStartDate(start);
            execution.setEndDate(end);
            list.add(execution);
        }
        // Empty when no grouped rows come back.
        return list;
    }

    /**
     * 数据导出
     *
     * @param start    起始时间
     * @param end      终止时间
     * @param priority 优先级
     * @param pkUsers  用户Id
     * @return 数据实体
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object[]> importReport(final Date start, final Date end, final WorkTaskPlan.Priority priority, List<ElcmsUser> pkUsers) {
        // Returned as is when the filter combination matches none of the branches below.
        List<Object[]> lists = new ArrayList<Object[]>();
        // The inner subquery reads only non-snapshot plans and exposes md, which is finishDate or
        // a far-future date when finishDate is null. This lets an unfinished plan pass any md >=
        // start filter. Each appended fragment begins with whitespace so that keywords never run
        // together.
        String sql = "SELECT                                     " +
                "\t*                                        FROM                                       " +
                "\t(                                        " +
                "\t\tSELECT                                 " +
                "\t\t\tpkWorkTaskPlan,                      " +
                "\t\t\tIFNULL(                              " +
                "\t\t\t\tfinishDate,                        " +
                "\t\t\t\tdate('9999-01-01')                 " +
                "\t\t\t) md                                 " +
                "\t\tFROM                                   " +
                "\t\t\toa_worktaskplan                      " +
                "\t\tWHERE                                  " +
                "\t\t\tsnapshotTime IS NULL                 ";
        // Conditions on startDate, pkUser and priority must be added before the subquery is closed
        // at the ") a" fragment.
        if (end != null) {
            sql += "\t\tAND startDate <= :end ";
        }
        sql += "\t\tAND pkUser IN (:pkUsers)  ";
        if (priority != null) {
            sql += "      AND priority=:priority          ";
        }
        sql += "\t) a                                      ";
        // The filter on md has to sit outside the subquery because the alias md can only be
        // referenced from the outer query.
        if (start != null) {
            sql += "  WHERE                                      " +
                    "\ta.md >= :start            ";
        }
        // Binding has to match the placeholders that were appended: here priority and both dates
        // are present, and priority is bound as its toString() text.
        if (priority != null && start != null && end != null) {
            lists = getSession().createSQLQuery(sql)
                    .setParameter("priority", priority.toString())
                    .setParameter("start", start)
                    .setParameter("end", end)
                    .setParameterList("pkUsers", pkUsers).list();
        } else if (priority == null && start != null && end != null) {
            // Both dates are given but no priority, so no :priority placeholder exists to bind.
            lists = getSession().createSQLQuery(sql)
                    .setParameter("start", start)
                    .setParameter("end", end)
                    .setParameterList("pkUsers", pkUsers).list();
        } else if (priority != null && start == null && end == null) {
            // Priority is given without dates. Any other mix, such as only one of start and end,
            // skips the query and leaves the empty list.
            lists = getSession().createSQLQuery(sql)
                    .setParameter("priority", priority.toString())
                    .setParameterList("pkUsers", pkUsers).list();
        }
        // Each Object[] holds the subquery columns pkWorkTaskPlan and md.
        return lists;
    }

}
