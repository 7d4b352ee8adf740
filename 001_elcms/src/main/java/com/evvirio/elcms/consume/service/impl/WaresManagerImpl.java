/*
 * Spring service for items with no logic of its own; the generic base class does all the work
 * through the DAO set in setDao.
 */
package com.evvirio.elcms.consume.service.impl;

import com.evvirio.elcms.consume.dao.IWaresDao;
import com.evvirio.elcms.consume.model.Wares;
import com.evvirio.elcms.consume.service.IWaresManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WaresManagerImpl extends GenericManagerImpl<Wares,Long> implements  IWaresManager{

	@Autowired
	public void setDao(IWaresDao dao) {
		this.dao = dao;
	}
}
