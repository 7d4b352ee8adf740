/*
 * Hibernate DAO for GeneralServiceItem, registered as a Spring repository, whose operations all
 * come from GenericDaoHibernate.
 */
package com.evvirio.elcms.service.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.service.dao.IGeneralServiceItemDao;
import com.evvirio.elcms.service.model.GeneralServiceItem;

import org.springframework.stereotype.Repository;

@Repository
public class GeneralServiceItemDaoHibernate extends GenericDaoHibernate<GeneralServiceItem, Long> implements IGeneralServiceItemDao {
    /**
     * Hands the entity class to the generic base, because the erased type parameter cannot supply
     * it.
     */
    public GeneralServiceItemDaoHibernate() {
        super(GeneralServiceItem.class);
    }
}
