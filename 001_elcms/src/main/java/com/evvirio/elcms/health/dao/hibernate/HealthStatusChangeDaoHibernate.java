/*
 * Handles health status change records through the generic Hibernate DAO, which it binds to the
 * HealthStatusChange entity with a Long key.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHealthStatusChangeDao;
import com.evvirio.elcms.health.model.HealthStatusChange;

import org.springframework.stereotype.Repository;

@Repository
public class HealthStatusChangeDaoHibernate extends GenericDaoHibernate<HealthStatusChange, Long> implements
        IHealthStatusChangeDao {

    public HealthStatusChangeDaoHibernate() {
        super(HealthStatusChange.class);
    }
	@Override
	public Boolean approval(String[] pks) {
		return null;
	}
	@Override
	public Boolean rebut(String[] pks) {
		return null;
	}
}
