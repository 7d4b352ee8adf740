/*
 * Hibernate data access for body-fat records, adding a collectdate sort to the criteria that the
 * generic base builds from a condition object.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.IFatDataDao;
import com.evvirio.elcms.device.etcomm.model.FatData;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IFatDataDao} and model object.
 * 
 */
@Repository
public class FatDataDaoHibernate extends GenericDaoHibernate<FatData, Long>
        implements IFatDataDao {
    
    public FatDataDaoHibernate() {
        super(FatData.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(FatData cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // The sort direction comes from cond's positiveSequence, read reflectively; a missing or
        // null value cannot be unboxed, so callers must set it to true for ascending or false for
        // descending.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
