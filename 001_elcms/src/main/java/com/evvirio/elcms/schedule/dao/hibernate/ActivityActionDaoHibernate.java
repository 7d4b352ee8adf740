/*
 * Repository bean that gives ActivityAction the generic Hibernate CRUD of GenericDaoHibernate,
 * with no queries of its own; the constructor hands the entity class to the base.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IActivityActionDao;
import com.evvirio.elcms.schedule.model.ActivityAction;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityActionDaoHibernate extends GenericDaoHibernate<ActivityAction, Long> implements IActivityActionDao {

    public ActivityActionDaoHibernate() {
        super(ActivityAction.class);
    }

}
