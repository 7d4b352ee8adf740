/*
 * Repository for AnnualFeesTransfer entities with Long ids; IAnnualFeesTransferDao is satisfied
 * only by methods inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IAnnualFeesTransferDao;
import com.evvirio.elcms.charge.model.AnnualFeesTransfer;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * <b>AnnualFeesTransferDaoHibernate</b>
 * <b>描述：</b>年费转移的dao实现类
 * </pre>
 *
 */
@Repository
public class AnnualFeesTransferDaoHibernate extends GenericDaoHibernate<AnnualFeesTransfer, Long> implements
        IAnnualFeesTransferDao {

    /**
     * Supplies AnnualFeesTransfer.class, because generic type arguments are erased at runtime.
     */
    public AnnualFeesTransferDaoHibernate() {
        super(AnnualFeesTransfer.class);
    }

}
