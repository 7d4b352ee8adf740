/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for Interest records
 * with Long keys, backed by the interest DAO.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IInterestDao;
import com.evvirio.elcms.happiness.model.Interest;
import com.evvirio.elcms.happiness.service.InterestManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InterestManagerImpl extends GenericManagerImpl<Interest,Long> implements InterestManager {
	/**
	 * Setter injection assigns the DAO to the inherited field that backs get, save and the other
	 * inherited operations.
	 */
	@Autowired
	public void setInterestDao(IInterestDao dao) {
		this.dao = dao;
	}
}
