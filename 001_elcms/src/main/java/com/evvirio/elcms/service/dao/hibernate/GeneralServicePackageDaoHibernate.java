/*
 * Hibernate DAO for GeneralServicePackage, registered as a Spring repository, whose operations all
 * come from GenericDaoHibernate.
 */
package com.evvirio.elcms.service.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.service.dao.IGeneralServicePackageDao;
import com.evvirio.elcms.service.model.GeneralServicePackage;

import org.springframework.stereotype.Repository;

@Repository
public class GeneralServicePackageDaoHibernate extends GenericDaoHibernate<GeneralServicePackage, Long> implements IGeneralServicePackageDao {
    /**
     * Hands the entity class to the generic base, because the erased type parameter cannot supply
     * it at runtime.
     */
    public GeneralServicePackageDaoHibernate() {
        super(GeneralServicePackage.class);
    }
}
