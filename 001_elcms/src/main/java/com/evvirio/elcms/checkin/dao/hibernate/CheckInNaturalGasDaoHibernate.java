/*
 * Hibernate DAO for CheckInNaturalGas, registered as a Spring repository bean. Its only code
 * passes the entity class to the generic base, and every operation is inherited from that base,
 * keyed by Long.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInNaturalGasDao;
import com.evvirio.elcms.checkin.model.CheckInNaturalGas;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInNaturalGasDaoHibernate extends GenericDaoHibernate<CheckInNaturalGas, Long>
        implements ICheckInNaturalGasDao {
    public CheckInNaturalGasDaoHibernate() {
        super(CheckInNaturalGas.class);
    }
}
