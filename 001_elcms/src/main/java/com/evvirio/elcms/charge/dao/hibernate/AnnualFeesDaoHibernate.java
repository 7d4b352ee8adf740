/*
 * Repository for AnnualFees entities with Long ids; the class adds nothing to GenericDaoHibernate
 * except the entity binding.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IAnnualFeesDao;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * <b>AnnualFeesDao实现层</b>
 * </pre>
 *
 */
@Repository
public class AnnualFeesDaoHibernate extends GenericDaoHibernate<AnnualFees, Long> implements IAnnualFeesDao {

    /**
     * The class object passed here fixes the entity type that the inherited operations work on.
     */
    public AnnualFeesDaoHibernate() {
        super(AnnualFees.class);
    }
}
