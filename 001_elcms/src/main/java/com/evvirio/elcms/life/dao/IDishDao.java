/*
 * Data access for Dish entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.Dish;

public interface IDishDao extends IGenericDao<Dish, Long> {
}
