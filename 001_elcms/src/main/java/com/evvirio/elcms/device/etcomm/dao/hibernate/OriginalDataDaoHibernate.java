/*
 * Hibernate data access for raw device-data records, with every criteria query ordered by
 * collection date from earliest to latest.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.device.etcomm.dao.IOriginalDataDao;
import com.evvirio.elcms.device.etcomm.model.OriginalData;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IOriginalDataDao} and model object.
 * 
 */
@Repository
public class OriginalDataDaoHibernate extends GenericDaoHibernate<OriginalData, Long>
        implements IOriginalDataDao {
    
    public OriginalDataDaoHibernate() {
        super(OriginalData.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(OriginalData cond) {
        // The ascending order is hard-wired, so cond has no way to ask for newest-first results
        // from this DAO.
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("collectdate"));
    }
}
