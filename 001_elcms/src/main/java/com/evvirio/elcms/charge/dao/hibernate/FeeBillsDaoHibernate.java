/*
 * Repository for FeeBills entities with Long ids, which implements IFeeBillsDao only through
 * methods inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IFeeBillsDao;
import com.evvirio.elcms.charge.model.FeeBills;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>FeeBillsDaoHibernate</b>
 * <b>描述：</b>账单的持久层实现类
 * </pre>
 *
 */
@Repository
public class FeeBillsDaoHibernate extends GenericDaoHibernate<FeeBills, Long> implements IFeeBillsDao {

    /**
     * 构造实例.
     */
    public FeeBillsDaoHibernate() {
        // Passes FeeBills.class, because the type argument is erased at runtime.
        super(FeeBills.class);
    }
}
