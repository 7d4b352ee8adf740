/*
 * Generic data access for HealthStatusItem entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.HealthStatusItem;

public interface IHealthStatusItemDao extends IGenericDao<HealthStatusItem, Long> {

}
