/*
 * Hibernate data access for ECG struct records, adding a collection-date sort whose direction the
 * condition object picks.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.IEcgStructDao;
import com.evvirio.elcms.device.etcomm.model.EcgStruct;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IEcgStructDao} and model object.
 * 
 */
@Repository
public class EcgStructDaoHibernate extends GenericDaoHibernate<EcgStruct, Long>
        implements IEcgStructDao {
    
    public EcgStructDaoHibernate() {
        super(EcgStruct.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(EcgStruct cond) {
        Criteria criteria = super.prepareQueryCriteria(cond);
        
        // positiveSequence is fetched reflectively and cast, so it must be a non-null Boolean;
        // true gives ascending order and false gives descending order.
        if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }
}
