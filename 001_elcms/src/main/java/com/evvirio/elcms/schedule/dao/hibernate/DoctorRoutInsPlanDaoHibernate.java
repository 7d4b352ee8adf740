/*
 * Hibernate repository for DoctorRoutInspectionPlan that adds one lookup: the earliest plan date
 * of a building, from a given date up to the start of the month after the current one.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IDoctorRoutInsPlanDao;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

@Repository
public class DoctorRoutInsPlanDaoHibernate extends GenericDaoHibernate<DoctorRoutInspectionPlan, Long> implements IDoctorRoutInsPlanDao {

    public DoctorRoutInsPlanDaoHibernate() {
        super(DoctorRoutInspectionPlan.class);
    }
    
    @Override
    public Date getNearestRoutDate(Long pkBuilding,Date date) {
        // 查询范围截止到下个月初
        Date endDate = DateUtils.ceiling(new Date(), Calendar.MONTH);
        // The upper bound comes from the current time, not from date: at 10:00 on 15 March it is 1
        // April 00:00, and that bound is inclusive. Rows sort ascending, so the first one is the
        // answer; null means no plan in range, including when date is already past that bound.
        String hql = "select date from DoctorRoutInspectionPlan where building.pkBuilding= :pkBuilding"
                + " and date>=:beginDate and date<=:endDate order by date";
        List<Date> list = getSession().createQuery(hql).setParameter("pkBuilding", pkBuilding)
                .setParameter("beginDate", date).setParameter("endDate", endDate).list();
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

}
