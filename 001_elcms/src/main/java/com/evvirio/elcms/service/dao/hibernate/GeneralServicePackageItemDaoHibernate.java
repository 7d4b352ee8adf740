/*
 * Hibernate DAO for GeneralServicePackageItem, registered as a Spring repository, with every
 * operation inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.service.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.service.dao.IGeneralServicePackageItemDao;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;

import org.springframework.stereotype.Repository;

@Repository
public class GeneralServicePackageItemDaoHibernate extends GenericDaoHibernate<GeneralServicePackageItem, Long> implements IGeneralServicePackageItemDao {
    /**
     * Hands the entity class to the generic base, because the erased type parameter cannot supply
     * it at runtime.
     */
    public GeneralServicePackageItemDaoHibernate() {
        super(GeneralServicePackageItem.class);
    }
}
