/*
 * Spring service for SupplyServiceRecord entities that offers only the inherited generic
 * operations.
 */
package com.evvirio.elcms.service.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.service.dao.ISupplyServiceRecordDao;
import com.evvirio.elcms.service.model.SupplyServiceRecord;
import com.evvirio.elcms.service.service.ISupplyServiceRecordService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SupplyServiceRecordServiceImpl extends
		GenericManagerImpl<SupplyServiceRecord, Long> implements
		ISupplyServiceRecordService {

	/**
	 * Spring calls this setter to assign the supply record DAO to the inherited dao field.
	 */
	@Autowired
	public void setServiceDao(ISupplyServiceRecordDao dao) {
		this.dao = dao;
	}

}
