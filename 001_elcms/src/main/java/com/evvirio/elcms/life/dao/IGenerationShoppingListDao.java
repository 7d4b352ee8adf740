/*
 * Data access for GenerationShoppingList entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.GenerationShoppingList;

public interface IGenerationShoppingListDao extends IGenericDao<GenerationShoppingList, Long>{
	
}
