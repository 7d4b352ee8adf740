/*
 * Hibernate data access for body-temperature records, adding to the generic base only an ordering
 * on collection date for criteria queries.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.ITemperatureDao;
import com.evvirio.elcms.device.etcomm.model.Temperature;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link ITemperatureDao} and model object.
 * 
 */
@Repository
public class TemperatureDaoHibernate extends GenericDaoHibernate<Temperature, Long>
        implements ITemperatureDao {

    public TemperatureDaoHibernate() {
        super(Temperature.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(Temperature cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // Direction follows cond's positiveSequence property, which is read reflectively and
        // unboxed, so it has to be non-null; true sorts ascending and false sorts descending.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
