/*
 * Hibernate data access for blood-sugar records; the only change from the generic base is the
 * collectdate ordering added to each criteria query.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.IBloodSugarDao;
import com.evvirio.elcms.device.etcomm.model.BloodSugar;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IBloodSugarDao} and model object.
 * 
 */
@Repository
public class BloodSugarDaoHibernate extends
		GenericDaoHibernate<BloodSugar, Long> implements IBloodSugarDao {

	public BloodSugarDaoHibernate() {
		super(BloodSugar.class);
	}
	
    @Override
    protected Criteria prepareQueryCriteria(BloodSugar cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // The direction comes from cond's positiveSequence flag, read by reflection; a null flag
        // would fail on unboxing before any order is added.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
