/*
 * Repository for ChargeFeeType entities with Long ids; all of its operations come from
 * GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IChargeFeeTypeDao;
import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * <b>ChargeFeeTypeDaohibernate</b>
 * <b>描述：</b>收费类型的持久层实现类
 * </pre>
 *
 */
@Repository
public class ChargeFeeTypeDaohibernate extends GenericDaoHibernate<ChargeFeeType, Long> implements IChargeFeeTypeDao {

    /**
     * 构造实例.
     */
    public ChargeFeeTypeDaohibernate() {
        // The class object is the base's only runtime record of the entity type, since generics
        // are erased.
        super(ChargeFeeType.class);
    }

}
