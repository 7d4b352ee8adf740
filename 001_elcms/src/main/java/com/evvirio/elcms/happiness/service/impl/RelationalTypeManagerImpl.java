/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for RelationalType
 * records with Long keys, and it keeps a second, typed reference to the same DAO.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IRelationalTypeDao;
import com.evvirio.elcms.happiness.model.RelationalType;
import com.evvirio.elcms.happiness.service.IRelationalTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RelationalTypeManagerImpl extends
		GenericManagerImpl<RelationalType, Long> implements
		IRelationalTypeManager {
	private IRelationalTypeDao relationalTypeDao;

	@Autowired
	public void setDao(IRelationalTypeDao dao) {
		this.dao = dao;
		// The typed field points at the same DAO instance as the inherited generic field.
		this.relationalTypeDao = dao;
	}

}
