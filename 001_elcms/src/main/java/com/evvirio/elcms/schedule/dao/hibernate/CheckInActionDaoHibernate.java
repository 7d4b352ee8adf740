/*
 * Repository bean that gives CheckInAction the generic Hibernate CRUD of GenericDaoHibernate, with
 * no queries of its own; the constructor hands the entity class to the base.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.ICheckInActionDao;
import com.evvirio.elcms.schedule.model.CheckInAction;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInActionDaoHibernate extends GenericDaoHibernate<CheckInAction, Long> implements ICheckInActionDao {

    public CheckInActionDaoHibernate() {
        super(CheckInAction.class);
    }

}
