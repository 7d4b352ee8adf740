/*
 * Generic manager for SelfCareStatusType, whose only own code hands the injected DAO to the
 * inherited dao field.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.ISelfCareStatusDao;
import com.evvirio.elcms.health.model.SelfCareStatusType;
import com.evvirio.elcms.health.service.ISelfCareStatusManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SelfCareStatusManagerImpl extends GenericManagerImpl<SelfCareStatusType, Long> implements ISelfCareStatusManager {

	/**
	 * Injection point that supplies the DAO for all inherited operations.
	 */
	@Autowired
	public void setSelfcareDao(ISelfCareStatusDao dao) {
		this.dao=dao;
	}

}
