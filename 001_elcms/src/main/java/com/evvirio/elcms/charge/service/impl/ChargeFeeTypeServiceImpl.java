/*
 * Service for charge fee types, built on GenericManagerImpl's generic operations.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IChargeFeeTypeDao;
import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.charge.service.IChargeFeeTypeService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChargeFeeTypeServiceImpl extends GenericManagerImpl<ChargeFeeType, Long> implements IChargeFeeTypeService {

	@Autowired
	private IChargeFeeTypeDao chargeFeeTypeDao;
	
	/**
	 * Constructor injection points the generic dao and the typed field at the same DAO.
	 */
	@Autowired
	public ChargeFeeTypeServiceImpl(IChargeFeeTypeDao dao) {
		this.dao = dao;
		this.chargeFeeTypeDao = dao;
	}

}
