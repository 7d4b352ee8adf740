/*
 * Repository that serves Payer entities through IAnnualFeePayerDao, with Long ids and all
 * behaviour inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IAnnualFeePayerDao;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * <b>AnnualFeePayerDao实现层</b>
 * </pre>
 *
 */
@Repository
public class AnnualFeePayerDaoHibernate extends GenericDaoHibernate<Payer, Long> implements IAnnualFeePayerDao {

    /**
     * Supplies Payer.class, since the generic type argument is erased at runtime.
     */
    public AnnualFeePayerDaoHibernate() {
        super(Payer.class);
    }
}
