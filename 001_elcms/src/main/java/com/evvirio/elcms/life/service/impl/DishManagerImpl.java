/*
 * Manages dishes with the generic manager's operations, wired to the dish DAO.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IDishDao;
import com.evvirio.elcms.life.model.Dish;
import com.evvirio.elcms.life.service.IDishManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DishManagerImpl extends
		GenericManagerImpl<Dish, Long> implements IDishManager {
	
	/**
	 * Hands the dish DAO to the inherited field used by the generic operations.
	 */
	@Autowired
	public void setDao(IDishDao dao) {
		this.dao = dao;
	}

}
