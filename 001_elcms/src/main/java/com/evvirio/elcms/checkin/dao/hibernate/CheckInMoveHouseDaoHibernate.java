/*
 * Hibernate DAO for CheckInMoveHouse, registered as a Spring repository bean. Its only code passes
 * the entity class to the generic base, and every operation is inherited from that base, keyed by
 * Long.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInMoveHouseDao;
import com.evvirio.elcms.checkin.model.CheckInMoveHouse;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInMoveHouseDaoHibernate extends GenericDaoHibernate<CheckInMoveHouse, Long>
        implements ICheckInMoveHouseDao {
    public CheckInMoveHouseDaoHibernate() {
        super(CheckInMoveHouse.class);
    }
}
