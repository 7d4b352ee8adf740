/*
 * Data access for DishClassify entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.DishClassify;

public interface IDishClassifyDao extends IGenericDao<DishClassify, Long> {

}
