/*
 * Generic CRUD service for ServiceIndicator records, with no logic beyond the GenericManagerImpl
 * methods it inherits.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IServiceIndicatorDao;
import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.community.service.IServiceIndicatorManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceIndicatorManagerImpl extends GenericManagerImpl<ServiceIndicator, Long> implements
        IServiceIndicatorManager {

    /**
     * Spring calls this setter with the indicator DAO, which becomes the inherited dao field.
     */
    @Autowired
    public void setServiceIndicatorDao(IServiceIndicatorDao dao) {
        this.dao = dao;
    }

}
