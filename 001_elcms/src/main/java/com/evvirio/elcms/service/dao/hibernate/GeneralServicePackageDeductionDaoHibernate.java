/*
 * Hibernate DAO for GeneralServicePackageDeduction, registered as a Spring repository, with every
 * operation inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.service.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.service.dao.IGeneralServicePackageDeductionDao;
import com.evvirio.elcms.service.model.GeneralServicePackageDeduction;

import org.springframework.stereotype.Repository;

@Repository
public class GeneralServicePackageDeductionDaoHibernate extends GenericDaoHibernate<GeneralServicePackageDeduction, Long> implements
        IGeneralServicePackageDeductionDao {
    /**
     * Hands the entity class to the generic base, because the erased type parameter cannot supply
     * it at runtime.
     */
    public GeneralServicePackageDeductionDaoHibernate() {
        super(GeneralServicePackageDeduction.class);
    }
}
