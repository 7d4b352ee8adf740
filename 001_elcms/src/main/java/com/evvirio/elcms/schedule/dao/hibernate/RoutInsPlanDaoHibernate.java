/*
 * Reads RoutInspectionPlan entities with HQL to list inspection rounds. Every query sorts by date,
 * then routLevel, then the member's room number. Two of the queries keep only plans whose
 * finishDate is null. Date bounds are inclusive on both ends.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IRoutInsPlanDao;
import com.evvirio.elcms.schedule.model.RoutInspectionPlan;
import com.evvirio.elcms.schedule.model.view.RoutInsPlanCond;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class RoutInsPlanDaoHibernate extends GenericDaoHibernate<RoutInspectionPlan, Long> implements IRoutInsPlanDao {

    public RoutInsPlanDaoHibernate() {
        super(RoutInspectionPlan.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<RoutInspectionPlan> queryRoutPlans(RoutInsPlanCond routPlanCond) {
        String userTypeSql = "";
        // "All" means no filtering by user type
        boolean filterUserType = !"All".equals(routPlanCond.getUserType());
        if (filterUserType) {
            userTypeSql = "and r.userType=:userType ";
        }
        // Example: with userType "All", the query returns every plan of the building whose date
        // lies from date through dateEnd, whatever its user type.
        String hql = "from RoutInspectionPlan r where r.building.pkBuilding= :pkBuilding and r.date>=:beginDate and r.date<=:endDate " 
        + userTypeSql 
        + "order by r.date, r.routLevel, r.member.memberSigning.room.number";
        Query query = getSession().createQuery(hql).setParameter("pkBuilding",
                routPlanCond.getBuilding().getPkBuilding()).setParameter("beginDate", routPlanCond.getDate()).setParameter("endDate", routPlanCond.getDateEnd());
        // userType is bound only when its clause was appended, because Hibernate rejects a named
        // parameter that the query does not contain. A null user type is not "All", so the clause
        // is added and bound to null, and SQL equality with null matches no row.
        if (filterUserType) {
            query.setParameter("userType", routPlanCond.getUserType());
        }
        return query.list();
    }

    @Override
    public List<RoutInspectionPlan> queryUnfinishedRoutPlans(Long pkBuilding,
            Date beginDate, Date endDate, String userType) {
        String hql = "from RoutInspectionPlan r where r.userType= :userType and r.building.pkBuilding= :pkBuilding and r.date>=:beginDate and r.date<=:endDate and r.finishDate is null "
                + "order by r.date, r.routLevel, r.member.memberSigning.room.number";
        return getSession().createQuery(hql).setParameter("userType", userType).setParameter("pkBuilding",
                pkBuilding).setParameter("beginDate", beginDate).setParameter("endDate", endDate).list();
    }

    /**
     * Loads unfinished plans of one user type for several members at once, binding the array as an
     * IN list.
     */
    @Override
    public List<RoutInspectionPlan> queryUnfinishedRoutPlans(Long[] pkMembers, String userType) {
        String hql = "from RoutInspectionPlan r where r.userType= :userType and r.member.pkMember in :pkMember and r.finishDate is null "
                + "order by r.date, r.routLevel, r.member.memberSigning.room.number";
        return getSession().createQuery(hql).setParameter("userType", userType).setParameterList("pkMember",
                pkMembers).list();
    }

}
