/*
 * Generic data access for PhysicalExaminationScheme entities keyed by Long, with no operations of
 * its own.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;

public interface IPhysicalExaminationSchemeDao extends IGenericDao<PhysicalExaminationScheme, Long> {

}
