/*
 * Manages dish food material records with the generic manager's operations, wired to their DAO.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IDishFoodMaterialDao;
import com.evvirio.elcms.life.model.DishFoodMaterial;
import com.evvirio.elcms.life.service.IDishFoodMerialManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DishFoodMerialManagerImpl extends
		GenericManagerImpl<DishFoodMaterial, Long> implements IDishFoodMerialManager {
	
	/**
	 * Hands the food material DAO to the inherited field that the generic get, save and query
	 * calls all use.
	 */
	@Autowired
	public void setDao(IDishFoodMaterialDao dao) {
		this.dao = dao;
	}

}
