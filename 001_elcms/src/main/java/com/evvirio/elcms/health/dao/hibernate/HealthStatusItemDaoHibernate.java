/*
 * Persists health status items through the generic Hibernate DAO; apart from naming the entity
 * class it adds nothing.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHealthStatusItemDao;
import com.evvirio.elcms.health.model.HealthStatusItem;

import org.springframework.stereotype.Repository;

@Repository
public class HealthStatusItemDaoHibernate extends GenericDaoHibernate<HealthStatusItem, Long> implements
        IHealthStatusItemDao {
    
    public HealthStatusItemDaoHibernate() {
        super(HealthStatusItem.class);
    }
}
