/*
 * Generic data access for Medicine entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.Medicine;

public interface IMedicineDao extends IGenericDao<Medicine, Long> {
	
}
