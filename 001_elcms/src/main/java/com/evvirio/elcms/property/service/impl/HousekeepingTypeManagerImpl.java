/*
 * Housekeeping type service whose data access comes from the generic manager; its only own code
 * injects the housekeeping type DAO into the inherited dao field through a setter.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.IHousekeepingTypeDao;
import com.evvirio.elcms.property.model.HousekeepingType;
import com.evvirio.elcms.property.service.IHousekeepingTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 家政类型业务类 
 * @ClassName HousekeepingTypeManagerImpl   
 */
@Service
public class HousekeepingTypeManagerImpl extends
		GenericManagerImpl<HousekeepingType, Long> implements
		IHousekeepingTypeManager {
	
	@Autowired
	public void setDao(IHousekeepingTypeDao dao) {
		this.dao = dao;
	}
}
