/*
 * Spring repository that gives Hibernate access to AnnualfeeApportion rows with Long ids; every
 * data operation is inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IAnnualFeeApportionDao;
import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>AnnualFeeApportionDaoHibernate</b>
 * <b>描述：</b>年费分摊的持久层实现类
 * </pre>
 *
 */
@Repository
public class AnnualFeeApportionDaoHibernate extends GenericDaoHibernate<AnnualfeeApportion, Long> implements
        IAnnualFeeApportionDao {

    /**
     * Passes the entity class to the generic base, because the type argument alone is erased at
     * runtime.
     */
    public AnnualFeeApportionDaoHibernate() {
        super(AnnualfeeApportion.class);
    }
}
