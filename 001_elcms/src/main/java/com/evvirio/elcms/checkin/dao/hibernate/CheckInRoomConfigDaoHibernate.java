/*
 * Hibernate DAO for CheckInRoomConfig, registered as a Spring repository bean. Its only code
 * passes the entity class to the generic base, and every operation is inherited from that base,
 * keyed by Long.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInRoomConfigDao;
import com.evvirio.elcms.checkin.model.CheckInRoomConfig;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInRoomConfigDaoHibernate extends GenericDaoHibernate<CheckInRoomConfig, Long>
        implements ICheckInRoomConfigDao {
    public CheckInRoomConfigDaoHibernate() {
        super(CheckInRoomConfig.class);
    }
}
