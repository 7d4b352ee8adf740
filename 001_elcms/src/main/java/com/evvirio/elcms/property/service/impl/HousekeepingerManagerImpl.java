/*
 * Housekeeping staff service whose data access comes from the generic manager; its only own code
 * injects the housekeeping staff DAO into the inherited dao field through a setter.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.IHousekeepingerDao;
import com.evvirio.elcms.property.model.Housekeepinger;
import com.evvirio.elcms.property.service.IHousekeepingerManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 家政人员业务类
 * @ClassName HousekeepingerManagerImpl   
 */
@Service
public class HousekeepingerManagerImpl extends GenericManagerImpl<Housekeepinger, Long> implements IHousekeepingerManager {
	@Autowired
	public void setDao(IHousekeepingerDao dao) {
		this.dao = dao;
	}
}
