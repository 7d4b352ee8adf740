/*
 * Hibernate DAO for CheckInImplement, registered as a Spring repository bean. Its only code passes
 * the entity class to the generic base, and every operation is inherited from that base.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInImplementDaoHibernate extends GenericDaoHibernate<CheckInImplement, Long> implements ICheckInImplementDao {
    public CheckInImplementDaoHibernate() {
        super(CheckInImplement.class);
    }
}
