/*
 * Hibernate DAO for CheckInOrderFlowers, registered as a Spring repository bean. Its only code
 * passes the entity class to the generic base, and every operation is inherited from that base,
 * keyed by Long.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInOrderFlowersDao;
import com.evvirio.elcms.checkin.model.CheckInOrderFlowers;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInOrderFlowersDaoHibernate extends GenericDaoHibernate<CheckInOrderFlowers, Long>
        implements ICheckInOrderFlowersDao {
    public CheckInOrderFlowersDaoHibernate() {
        super(CheckInOrderFlowers.class);
    }
}
