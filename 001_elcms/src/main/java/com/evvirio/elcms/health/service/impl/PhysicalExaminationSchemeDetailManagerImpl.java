/*
 * Generic manager for PhysicalExaminationSchemeDetail, with no logic of its own beyond its DAO
 * wiring.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IPhysicalExaminationSchemeDetailDao;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeDetailManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhysicalExaminationSchemeDetailManagerImpl extends GenericManagerImpl<PhysicalExaminationSchemeDetail, Long> implements IPhysicalExaminationSchemeDetailManager {

	/**
	 * Assigns the injected typed DAO to the dao field inherited from GenericManagerImpl.
	 */
	@Autowired
	public void setDao(IPhysicalExaminationSchemeDetailDao dao) {
		this.dao = dao;
	}

}
