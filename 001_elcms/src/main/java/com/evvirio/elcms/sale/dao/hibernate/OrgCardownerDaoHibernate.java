/*
 * Provides OrgCardowner persistence only through the inherited generic Hibernate operations, bound
 * to the entity class in the constructor.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IOrgCardownerDao;
import com.evvirio.elcms.sale.model.OrgCardowner;

import org.springframework.stereotype.Repository;

@Repository
public class OrgCardownerDaoHibernate extends GenericDaoHibernate<OrgCardowner, Long> implements IOrgCardownerDao {

    public OrgCardownerDaoHibernate() {
        super(OrgCardowner.class);
    }

}
