/*
 * Hibernate DAO for CheckInAgent, registered as a Spring repository bean. Its only code passes the
 * entity class to the generic base, and every operation is inherited from that base.
 */
package com.evvirio.elcms.checkin.dao.hibernate;

import com.evvirio.elcms.checkin.dao.ICheckInAgentDao;
import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInAgentDaoHibernate extends GenericDaoHibernate<CheckInAgent, Long> implements ICheckInAgentDao {
    public CheckInAgentDaoHibernate() {
        super(CheckInAgent.class);
    }
}
