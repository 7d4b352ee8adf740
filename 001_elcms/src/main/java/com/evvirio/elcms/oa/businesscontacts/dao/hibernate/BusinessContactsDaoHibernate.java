/*
 * Hibernate-backed data access for BusinessContacts rows, with every operation inherited from
 * GenericDaoHibernate and keyed by Long ids.
 */
package com.evvirio.elcms.oa.businesscontacts.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.oa.businesscontacts.dao.IBusinessContactsDao;
import com.evvirio.elcms.oa.businesscontacts.model.BusinessContacts;

import org.springframework.stereotype.Repository;

/**
 * 联系人信息实现层
 */
@Repository
public class BusinessContactsDaoHibernate extends GenericDaoHibernate<BusinessContacts, Long> implements IBusinessContactsDao {

    /**
     * Passes the entity class to the generic base, so its inherited operations target
     * BusinessContacts.
     */
    public BusinessContactsDaoHibernate() {
        super(BusinessContacts.class);
    }
}
