/*
 * Generic create, read, update and delete service for clients' other-service requests; all
 * behaviour is inherited, and the injected DAO selects what it works on.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IOtherServiceDao;
import com.evvirio.elcms.life.model.OtherService;
import com.evvirio.elcms.life.service.IOtherServiceManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 客户其他需求
 */
@Service
public class OtherServiceManagerImpl extends GenericManagerImpl<OtherService, Long> implements
		IOtherServiceManager {
	
	@Autowired
	public void setDao(IOtherServiceDao dao) {
		this.dao = dao;
	}

}
