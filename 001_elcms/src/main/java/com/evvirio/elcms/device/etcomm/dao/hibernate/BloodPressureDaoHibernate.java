/*
 * Hibernate data access for blood-pressure records that reuses the generic CRUD base and adds only
 * a sort on collection date to its query criteria.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.IBloodPressureDao;
import com.evvirio.elcms.device.etcomm.model.BloodPressure;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IBloodPressureDao} and model object.
 * 
 */
@Repository
public class BloodPressureDaoHibernate extends
        GenericDaoHibernate<BloodPressure, Long> implements IBloodPressureDao {

    public BloodPressureDaoHibernate() {
        super(BloodPressure.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(BloodPressure cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // positiveSequence is read by reflection and unboxed from Boolean, so cond must carry a
        // non-null value there; true sorts oldest first and false sorts newest first.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
