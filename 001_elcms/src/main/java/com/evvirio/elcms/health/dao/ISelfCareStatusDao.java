/*
 * Generic data access for SelfCareStatusType entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.SelfCareStatusType;

public interface ISelfCareStatusDao extends IGenericDao<SelfCareStatusType, Long> {

}
