/*
 * Generic data access for PhysicalExaminationItemType entities keyed by Long, with no operations
 * of its own.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.PhysicalExaminationItemType;

public interface IPhysicalExaminationItemTypeDao extends IGenericDao<PhysicalExaminationItemType, Long>{

}
