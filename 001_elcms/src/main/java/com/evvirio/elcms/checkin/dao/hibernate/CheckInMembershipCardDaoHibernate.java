/*
 * Hibernate DAO for CheckInMembershipCard, registered as a Spring repository bean. Its only code
 * passes the entity class to the generic base, and every operation is inherited from that base,
 * including lookups by Long key.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInMembershipCardDao;
import com.evvirio.elcms.checkin.model.CheckInMembershipCard;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInMembershipCardDaoHibernate extends GenericDaoHibernate<CheckInMembershipCard, Long>
        implements ICheckInMembershipCardDao {
    public CheckInMembershipCardDaoHibernate() {
        super(CheckInMembershipCard.class);
    }
}
