/*
 * Repository for DepositRefundApply entities with Long ids; it inherits every operation from
 * GenericDaoHibernate and adds no queries.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IDepositRefundApplyDao;
import com.evvirio.elcms.charge.model.DepositRefundApply;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>DepositRefundApplyDaoHibernate</b>
 * <b>描述：</b>预约金退款申请表的持久层实现类
 * </pre>
 *
 */
@Repository
public class DepositRefundApplyDaoHibernate extends GenericDaoHibernate<DepositRefundApply, Long> implements
        IDepositRefundApplyDao {

    /**
     * 构造实例.
     */
    public DepositRefundApplyDaoHibernate() {
        // Supplies DepositRefundApply.class so the generic base has a runtime record of its
        // entity.
        super(DepositRefundApply.class);
    }
}
