/*
 * Repository for AnnualFeesRefund entities with Long ids, which implements IAnnualFeesRefundDao
 * entirely through GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IAnnualFeesRefundDao;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>AnnualFeesRefundDaoHibernate</b>
 * <b>描述：</b>年费退款的持久层实现类
 * </pre>
 *
 */
@Repository
public class AnnualFeesRefundDaoHibernate extends GenericDaoHibernate<AnnualFeesRefund, Long> implements
        IAnnualFeesRefundDao {
    /**
     * Passes AnnualFeesRefund.class so that the base has the entity type at runtime.
     */
    public AnnualFeesRefundDaoHibernate() {
        super(AnnualFeesRefund.class);
    }

}
