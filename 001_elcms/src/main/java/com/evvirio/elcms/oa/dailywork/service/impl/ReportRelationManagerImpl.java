/*
 * Builds the set of user keys whose work a given user may see in daily-work reports, walking
 * report relations and managed departments outward from that user. The manager keeps the generic
 * CRUD behaviour of its base class, wired to the report relation DAO, and reads department, user
 * and work plan data through three other managers. queryUser makes one pass over the user's direct
 * reporters and another over the members of departments the user manages, feeding every key it
 * finds into one map. It then joins those keys into a comma-separated string.
 */
package com.evvirio.elcms.oa.dailywork.service.impl;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.community.service.IDepartmentManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.oa.dailywork.dao.IReportRelationDao;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.service.IReportRelationManager;
import com.evvirio.elcms.oa.dailywork.service.IWorkTaskPlanManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportRelationManagerImpl extends GenericManagerImpl<ReportRelation, Long> implements IReportRelationManager {

    @Autowired
    private IDepartmentManager departmentManager;
    @Autowired
    private IElcmsUserManager elcmsUserManager;
    @Autowired
    private IWorkTaskPlanManager workTaskPlanManager;

    /**
     * Spring injects the report relation DAO here and stores it in the dao field inherited from
     * the base class, so both the generic methods and queryUser query through it.
     */
    @Autowired
    public void setDao(IReportRelationDao dao) {
        this.dao = dao;
    }

    @Override
    public String queryUser(ElcmsUser user) {
        //查找本人负责的下级部门的经理，根据经理其下部门，查找其下人员，循环操作。
        String name = "";
        // Used as a set: each key maps to itself, so a user reached through several paths is
        // recorded once.
        Map<Long, Long> mark = new HashMap<Long, Long>();
        // A relation with only userTo filled in serves as the query condition for everyone who
        // reports to the given user.
        ReportRelation rrcond = new ReportRelation();
        rrcond.setUserTo(user);
        List<ReportRelation> listReportRelation = dao.query(rrcond);
        for (int i = 0; i < listReportRelation.size(); i++) {
            ElcmsUser userFrom = listReportRelation.get(i).getUserFrom();
            ReportRelation rrcond1 = new ReportRelation();
            rrcond1.setUserTo(userFrom);
            List<ReportRelation> listReportRelation2 = dao.query(rrcond1);
            // Second-level reporters are added whether or not they have work plans.
            for (int j = 0; j < listReportRelation2.size(); j++) {
                mark.put(listReportRelation2.get(j).getUserFrom().getPkUser(), listReportRelation2.get(j).getUserFrom().getPkUser());
            }
            //以userfrom用户取department departments
            Department department = new Department();
            department.setManager(userFrom);
            List<Department> departmentlist = departmentManager.query(department);

            // Members of each department that the direct reporter manages are added.
            for (int x = 0; x < departmentlist.size(); x++) {
                ElcmsUser elcmsUser = new ElcmsUser();
                elcmsUser.setDepartment(departmentlist.get(x));
                List<ElcmsUser> elcmsUsers = elcmsUserManager.query(elcmsUser);
                for (int n = 0; n < elcmsUsers.size(); n++) {
                    mark.put(elcmsUsers.get(n).getPkUser(), elcmsUsers.get(n).getPkUser());
                }
            }
            //根据userfrom 取工作计划
            WorkTaskPlan workcond = new WorkTaskPlan();
            workcond.setUser(userFrom);
            List<WorkTaskPlan> workList = workTaskPlanManager.query(workcond);
            // The direct reporter itself is added only when at least one work plan exists for it.
            if (workList.size() > 0) {
                mark.put(userFrom.getPkUser(), userFrom.getPkUser());
            }
        }

        //本人的部门如果是其他部门的经理，报告人将是所负责部门的人员，故查找
        Department department = new Department();
        department.setManager(user);
        List<Department> departmentlist = departmentManager.query(department);

        // Applies the same three steps as the loop above to each member of a department the given
        // user manages, rather than to a direct reporter.
        for (int p = 0; p < departmentlist.size(); p++) {
            ElcmsUser elcmsUser = new ElcmsUser();
            elcmsUser.setDepartment(departmentlist.get(p));
            List<ElcmsUser> elcmsUsers = elcmsUserManager.query(elcmsUser);
            for (int i = 0; i < elcmsUsers.size(); i++) {
                ElcmsUser userFrom = elcmsUsers.get(i);
                ReportRelation rrcond1 = new ReportRelation();
                rrcond1.setUserTo(userFrom);
                listReportRelation = dao.query(rrcond1);
                for (int j = 0; j < listReportRelation.size(); j++) {
                    mark.put(listReportRelation.get(j).getUserFrom().getPkUser(), listReportRelation.get(j).getUserFrom().getPkUser());
                }
                //以userfrom用户取department departments
                Department department1 = new Department();
                department1.setManager(userFrom);
                List<Department> departmentlist1 = departmentManager.query(department1);
                for (int x = 0; x < departmentlist1.size(); x++) {
                    ElcmsUser elcmsUser1 = new ElcmsUser();
                    elcmsUser1.setDepartment(departmentlist1.get(x));
                    List<ElcmsUser> elcmsUsers1 = elcmsUserManager.query(elcmsUser1);
                    for (int n = 0; n < elcmsUsers1.size(); n++) {
                        mark.put(elcmsUsers1.get(n).getPkUser(), elcmsUsers1.get(n).getPkUser());
                    }
                }
                //根据userfrom 取工作计划
                WorkTaskPlan workcond = new WorkTaskPlan();
                workcond.setUser(userFrom);
                List<WorkTaskPlan> workList = workTaskPlanManager.query(workcond);
                if (workList.size() > 0) {
                    mark.put(userFrom.getPkUser(), userFrom.getPkUser());
                }
            }
        }

        //根据本人 取工作计划
        WorkTaskPlan workcond = new WorkTaskPlan();
        // The given user is included only when it has a work plan of its own.
        workcond.setUser(user);
        List<WorkTaskPlan> workList = workTaskPlanManager.query(workcond);
        if (workList.size() > 0) {
            mark.put(user.getPkUser(), user.getPkUser());
        }
        // Keys come out in hash map order, not sorted. For keys 3, 9 and 7 the loop builds
        // "3,9,7," in some order, and the trailing comma is then cut off. With no keys an empty
        // String is returned.
        Set<Long> pkUser = mark.keySet();
        for (Long pk : pkUser) {
            name += pk + ",";
        }
        if (name.length() > 0) {
            name = name.substring(0, name.length() - 1);
        }
        return name;

    }
}
