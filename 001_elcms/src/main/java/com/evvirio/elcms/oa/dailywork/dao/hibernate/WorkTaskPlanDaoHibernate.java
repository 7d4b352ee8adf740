/*
 * Hibernate-backed data access for WorkTaskPlan rows, with operations inherited from
 * GenericDaoHibernate and keyed by Long ids.
 */
package com.evvirio.elcms.oa.dailywork.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.oa.dailywork.dao.IWorkTaskPlanDao;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;

import org.springframework.stereotype.Repository;

@Repository
public class WorkTaskPlanDaoHibernate extends GenericDaoHibernate<WorkTaskPlan, Long> implements IWorkTaskPlanDao {

    /**
     * Tells the generic base which entity class it serves.
     */
    public WorkTaskPlanDaoHibernate() {
        super(WorkTaskPlan.class);
    }
}
