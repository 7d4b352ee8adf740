/*
 * Service layer for BusinessContacts that takes all its operations from GenericManagerImpl and
 * only supplies the DAO they run against.
 */
package com.evvirio.elcms.oa.businesscontacts.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.oa.businesscontacts.dao.IBusinessContactsDao;
import com.evvirio.elcms.oa.businesscontacts.model.BusinessContacts;
import com.evvirio.elcms.oa.businesscontacts.service.IBusinessContactsManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 客户接口实现层
 */
@Service
public class BusinessContactsManagerImpl extends GenericManagerImpl<BusinessContacts,Long> implements IBusinessContactsManager {
    /**
     * Spring injects an IBusinessContactsDao bean here, such as BusinessContactsDaoHibernate, and
     * it is stored in the inherited dao field that the generic operations use.
     */
    @Autowired
    public void setDao(IBusinessContactsDao dao) {
        this.dao = dao;
    }
}
