/*
 * Repository bean that gives DutySchedulingRemark the generic Hibernate CRUD of
 * GenericDaoHibernate, with no queries of its own; the constructor hands the entity class to the
 * base.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IDutySchedulingRemarkDao;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;

import org.springframework.stereotype.Repository;

@Repository
public class DutySchedulingRemarkDaoHibernate extends GenericDaoHibernate<DutySchedulingRemark, Long> implements IDutySchedulingRemarkDao {

    public DutySchedulingRemarkDaoHibernate() {
        super(DutySchedulingRemark.class);
    }
}
