/*
 * Spring repository for AnnualfeeApportionDetail rows with Long ids, kept apart from the apportion
 * DAO; it adds nothing to GenericDaoHibernate beyond naming its entity.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IAnnualFeeApportionDetailDao;
import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>AnnualFeeApportionDetailDaoHibernate</b>
 * <b>描述：</b>年费分摊明细的持久层实现类
 * </pre>
 *
 */
@Repository
public class AnnualFeeApportionDetailDaoHibernate extends GenericDaoHibernate<AnnualfeeApportionDetail, Long> implements
        IAnnualFeeApportionDetailDao {

    /**
     * Supplies AnnualfeeApportionDetail.class so the generic base has a runtime record of the
     * entity type.
     */
    public AnnualFeeApportionDetailDaoHibernate() {
        super(AnnualfeeApportionDetail.class);
    }
}
