/*
 * Hibernate DAO for CheckInTelecom, registered as a Spring repository bean. Its only code passes
 * the entity class to the generic base, and every operation is inherited from that base.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckinTelecomDao;
import com.evvirio.elcms.checkin.model.CheckInTelecom;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckinTelecomDaoHibernate extends GenericDaoHibernate<CheckInTelecom, Long>
        implements ICheckinTelecomDao {
    public CheckinTelecomDaoHibernate() {
        super(CheckInTelecom.class);
    }
}
