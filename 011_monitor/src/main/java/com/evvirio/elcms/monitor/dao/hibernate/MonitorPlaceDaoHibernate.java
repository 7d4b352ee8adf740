/*
 * Hibernate-backed MonitorPlace DAO whose behaviour all comes from the generic Hibernate DAO it
 * extends.
 */
package com.evvirio.elcms.monitor.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.monitor.dao.IMonitorPlaceDao;
import com.evvirio.elcms.monitor.model.MonitorPlace;

import org.springframework.stereotype.Repository;

/**
 * Spring registers this as a bean, so it can be injected wherever IMonitorPlaceDao is required.
 */
@Repository
public class MonitorPlaceDaoHibernate extends GenericDaoHibernate<MonitorPlace, Long> implements IMonitorPlaceDao {

    /**
     * Constructor that sets the entity to MonitorPlace.class.
     */
    public MonitorPlaceDaoHibernate() {
        super(MonitorPlace.class);
    }

}
