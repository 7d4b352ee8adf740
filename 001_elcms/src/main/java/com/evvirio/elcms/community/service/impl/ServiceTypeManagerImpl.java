/*
 * Generic CRUD service for ServiceType records, with no logic beyond the inherited
 * GenericManagerImpl methods.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IServiceTypeDao;
import com.evvirio.elcms.community.model.ServiceType;
import com.evvirio.elcms.community.service.IServiceTypeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceTypeManagerImpl extends GenericManagerImpl<ServiceType, Long> implements IServiceTypeManager {

    /**
     * Spring calls this setter with the DAO, which becomes the inherited dao field.
     */
    @Autowired
    public void setServiceTypeDao(IServiceTypeDao dao) {
        this.dao = dao;
    }
}
