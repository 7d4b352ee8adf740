/*
 * Hibernate data access for ECG dot-array records, with every criteria query sorted by collection
 * date from oldest to newest.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.device.etcomm.dao.IEcgDotArrayDao;
import com.evvirio.elcms.device.etcomm.model.EcgDotArray;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IEcgDotArrayDao} and model object.
 * 
 */
@Repository
public class EcgDotArrayDaoHibernate extends GenericDaoHibernate<EcgDotArray, Long>
        implements IEcgDotArrayDao {
    
    public EcgDotArrayDaoHibernate() {
        super(EcgDotArray.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(EcgDotArray cond) {
        // Unlike the other measurement DAOs, this one ignores any direction flag on cond and
        // always appends an ascending collectdate order.
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("collectdate"));
    }
}
