/*
 * Generic data access for HealthExamDataType entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.HealthExamDataType;

public interface IHealthExamDataTypeDao extends IGenericDao<HealthExamDataType, Long> {

}
