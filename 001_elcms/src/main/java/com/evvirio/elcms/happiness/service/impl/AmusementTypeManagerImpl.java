/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for AmusementType
 * records with Long keys, with the type-specific DAO injected.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IAmusementTypeDao;
import com.evvirio.elcms.happiness.model.AmusementType;
import com.evvirio.elcms.happiness.service.IAmusementTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AmusementTypeManagerImpl extends
		GenericManagerImpl<AmusementType, Long> implements
		IAmusementTypeManager {

	/**
	 * Setter injection puts the amusement type DAO into the inherited dao field that the generic
	 * operations use.
	 */
	@Autowired
	public void setDao(IAmusementTypeDao dao) {
		this.dao = dao;
	}

}
