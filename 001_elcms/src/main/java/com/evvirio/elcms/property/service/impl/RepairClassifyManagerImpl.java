/*
 * Repair classification service whose data access comes from the generic manager; its only own
 * code injects the repair classify DAO into the inherited dao field through a setter.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.IRepairClassifyDao;
import com.evvirio.elcms.property.model.RepairClassify;
import com.evvirio.elcms.property.service.IRepairClassifyManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 故障类型
 * @ClassName RepairClassifyManagerImpl   
 */
@Service
public class RepairClassifyManagerImpl extends
		GenericManagerImpl<RepairClassify, Long> implements
		IRepairClassifyManager {
	
	@Autowired
	public void setDao(IRepairClassifyDao dao) {
		this.dao = dao;
	}
}
