/*
 * Hibernate-backed Monitor DAO whose behaviour all comes from the generic Hibernate DAO it
 * extends.
 */
package com.evvirio.elcms.monitor.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.monitor.dao.IMonitorDao;
import com.evvirio.elcms.monitor.model.Monitor;

import org.springframework.stereotype.Repository;

@Repository
public class MonitorDaoHibernate extends GenericDaoHibernate<Monitor, Long> implements IMonitorDao {

    /**
     * Constructor that sets the entity to Monitor.class.
     */
    public MonitorDaoHibernate() {
        // The class object is passed explicitly because erased generics leave the superclass no
        // runtime entity type.
        super(Monitor.class);
    }

}
