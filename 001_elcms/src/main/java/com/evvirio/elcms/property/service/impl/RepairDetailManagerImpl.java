/*
 * Repair detail service built on the generic manager; setDao stores the injected repair detail DAO
 * both in the inherited dao field and in repairdao, which keeps it with its specific DAO type.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.IRepairDetailDao;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.property.service.IRepairDetailManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 维修单详情
 * @ClassName RepairDetailManagerImpl   
 */
@Service
public class RepairDetailManagerImpl extends
		GenericManagerImpl<RepairDetail, Long> implements
		IRepairDetailManager {
	
	IRepairDetailDao repairdao;
	

	@Autowired
	public void setDao(IRepairDetailDao dao) {
		this.dao = dao;
		this.repairdao = dao;
	}
}
