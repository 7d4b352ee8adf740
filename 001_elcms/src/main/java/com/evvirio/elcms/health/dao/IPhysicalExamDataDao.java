/*
 * Generic data access for PhysicalExamData entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.PhysicalExamData;

public interface IPhysicalExamDataDao extends IGenericDao<PhysicalExamData, Long>{

}
