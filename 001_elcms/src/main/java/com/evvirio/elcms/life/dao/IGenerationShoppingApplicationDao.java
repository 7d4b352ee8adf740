/*
 * Data access for GenerationShoppingApplication entities, keyed by Long, through IGenericDao
 * alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;

public interface IGenerationShoppingApplicationDao extends IGenericDao<GenerationShoppingApplication, Long>{
}
