/*
 * Hibernate data access for pulse records; the generic base supplies CRUD and filtering, and this
 * class adds only the collection-date ordering.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.IPulseDao;
import com.evvirio.elcms.device.etcomm.model.Pulse;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IPulseDao} and model object.
 * 
 */
@Repository
public class PulseDaoHibernate extends GenericDaoHibernate<Pulse, Long>
        implements IPulseDao {
    
    public PulseDaoHibernate() {
        super(Pulse.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(Pulse cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // The reflective read of positiveSequence is cast and unboxed, so it needs a non-null
        // Boolean; true yields oldest first and false yields newest first.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
