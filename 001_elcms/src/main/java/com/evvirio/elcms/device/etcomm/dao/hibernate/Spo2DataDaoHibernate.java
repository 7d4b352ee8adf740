/*
 * Hibernate data access for blood-oxygen records that layers a collection-date sort on top of the
 * generic criteria query.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.ISpo2DataDao;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link ISpo2DataDao} and model object.
 * 
 */
@Repository
public class Spo2DataDaoHibernate extends GenericDaoHibernate<Spo2Data, Long> 
        implements ISpo2DataDao {
    
    public Spo2DataDaoHibernate() {
        super(Spo2Data.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(Spo2Data cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // positiveSequence on cond decides the direction, ascending when true and descending when
        // false; because the value is unboxed, a null there would throw before the order is set.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
