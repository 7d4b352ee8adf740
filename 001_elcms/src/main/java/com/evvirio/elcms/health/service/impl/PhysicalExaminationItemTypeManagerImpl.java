/*
 * Generic manager for PhysicalExaminationItemType, with no behaviour of its own beyond its DAO
 * wiring.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IPhysicalExaminationItemTypeDao;
import com.evvirio.elcms.health.model.PhysicalExaminationItemType;
import com.evvirio.elcms.health.service.IPhysicalExaminationItemTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhysicalExaminationItemTypeManagerImpl extends GenericManagerImpl<PhysicalExaminationItemType, Long> implements
		IPhysicalExaminationItemTypeManager {

	/**
	 * Assigns the injected typed DAO to the dao field inherited from GenericManagerImpl.
	 */
	@Autowired
	public void setDao(IPhysicalExaminationItemTypeDao dao) {
		this.dao = dao;
	}

}
