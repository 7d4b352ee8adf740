/*
 * Hibernate DAO for CheckInFurnishing, registered as a Spring repository bean. Its only code
 * passes the entity class to the generic base, and every operation is inherited from that base.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInFurnishingDao;
import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInFurnishingDaoHibernate extends GenericDaoHibernate<CheckInFurnishing, Long> implements ICheckInFurnishingDao {
    public CheckInFurnishingDaoHibernate() {
        super(CheckInFurnishing.class);
    }
}
