/*
 * Repository for GeneralFees entities with Long ids; all of its behaviour comes from
 * GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IGeneralFeesDao;
import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class GeneralFeesDaoHibernate extends GenericDaoHibernate<GeneralFees, Long> implements IGeneralFeesDao {

    /**
     * 构造实例.
     */
    public GeneralFeesDaoHibernate() {
        // Gives the base the GeneralFees class, which is its only runtime record of the entity
        // type.
        super(GeneralFees.class);
    }

}
