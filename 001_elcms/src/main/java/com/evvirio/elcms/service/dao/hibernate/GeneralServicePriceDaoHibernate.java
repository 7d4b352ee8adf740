/*
 * Hibernate DAO for GeneralServicePrice, registered as a Spring repository, whose operations all
 * come from GenericDaoHibernate.
 */
package com.evvirio.elcms.service.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.service.dao.IGeneralServicePriceDao;
import com.evvirio.elcms.service.model.GeneralServicePrice;

import org.springframework.stereotype.Repository;

@Repository
public class GeneralServicePriceDaoHibernate extends GenericDaoHibernate<GeneralServicePrice, Long> implements IGeneralServicePriceDao {
    /**
     * Hands the entity class to the generic base, because the erased type parameter cannot supply
     * it.
     */
    public GeneralServicePriceDaoHibernate() {
        super(GeneralServicePrice.class);
    }
}
