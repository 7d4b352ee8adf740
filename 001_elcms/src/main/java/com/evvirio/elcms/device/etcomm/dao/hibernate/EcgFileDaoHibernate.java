/*
 * Hibernate data access for ECG file records; criteria queries from the generic base come back
 * ordered by collection date, earliest first.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.device.etcomm.dao.IEcgFileDao;
import com.evvirio.elcms.device.etcomm.model.EcgFile;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IEcgFileDao} and model object.
 * 
 */
@Repository
public class EcgFileDaoHibernate extends GenericDaoHibernate<EcgFile, Long>
        implements IEcgFileDao {
    
    public EcgFileDaoHibernate() {
        super(EcgFile.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(EcgFile cond) {
        // The order is fixed as ascending, and no property of cond is consulted to reverse it.
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("collectdate"));
    }
}
