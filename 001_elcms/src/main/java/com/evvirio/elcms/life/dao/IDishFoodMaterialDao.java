/*
 * Data access for DishFoodMaterial entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.DishFoodMaterial;

public interface IDishFoodMaterialDao extends IGenericDao<DishFoodMaterial, Long> {

}
