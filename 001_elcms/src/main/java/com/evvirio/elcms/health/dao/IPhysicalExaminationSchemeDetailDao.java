/*
 * Generic data access for PhysicalExaminationSchemeDetail entities keyed by Long, with no
 * operations of its own.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;

public interface IPhysicalExaminationSchemeDetailDao extends IGenericDao<PhysicalExaminationSchemeDetail, Long> {

}
