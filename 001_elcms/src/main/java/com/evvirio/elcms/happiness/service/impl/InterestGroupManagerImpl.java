/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for InterestGroup
 * records with Long keys, backed by the interest group DAO.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IInterestGroupDao;
import com.evvirio.elcms.happiness.model.InterestGroup;
import com.evvirio.elcms.happiness.service.IInterestGroupManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InterestGroupManagerImpl extends GenericManagerImpl<InterestGroup, Long> implements IInterestGroupManager {
	
	/**
	 * Places the injected DAO into the inherited dao field, and the inherited methods have no
	 * other way to reach storage.
	 */
	@Autowired
	public void setDao(IInterestGroupDao dao) {
		this.dao = dao;
	}

}
