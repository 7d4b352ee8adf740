/*
 * A Spring service that implements the batch-visit manager on top of GenericManagerImpl. Its data
 * access object is injected through a setter.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IBatchVisitDao;
import com.evvirio.elcms.sale.model.BatchVisit;
import com.evvirio.elcms.sale.service.IBatchVisitManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * @describe BatchVisitManagerImpl 批量拜访Service接口实现类
 */
@Service
public class BatchVisitManagerImpl extends GenericManagerImpl<BatchVisit, Long> implements IBatchVisitManager {

	/**
	 * Spring calls this setter with an IBatchVisitDao bean while wiring the service, so the dao
	 * field is set once wiring completes.
	 */
	@Autowired
	public void setBatchVisitDao(IBatchVisitDao dao) {
		// Assigns the DAO to the dao field inherited from GenericManagerImpl, because this class
		// declares no field of its own.
		this.dao = dao;
	}

}
