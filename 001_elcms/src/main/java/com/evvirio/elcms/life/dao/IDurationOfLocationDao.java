/*
 * Data access for DurationOfLocation entities keyed by Long, adding one averaging query.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.DurationOfLocation;

import java.util.List;

public interface IDurationOfLocationDao extends IGenericDao<DurationOfLocation, Long> {
	/**
	 * Takes an entity instance as its argument and returns a list of entities.
	 */
	List<DurationOfLocation> queryAvg(DurationOfLocation t);
	
}
