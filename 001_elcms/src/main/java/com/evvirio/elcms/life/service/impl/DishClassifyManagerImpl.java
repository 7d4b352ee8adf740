/*
 * Manages dish classifications with the generic manager's operations, wired to their DAO.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IDishClassifyDao;
import com.evvirio.elcms.life.model.DishClassify;
import com.evvirio.elcms.life.service.IDishClassifyManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DishClassifyManagerImpl extends
		GenericManagerImpl<DishClassify, Long> implements IDishClassifyManager {
	
	/**
	 * Hands the dish classification DAO to the inherited field used by every generic operation.
	 */
	@Autowired
	public void setDao(IDishClassifyDao dao) {
		this.dao = dao;
	}

}
