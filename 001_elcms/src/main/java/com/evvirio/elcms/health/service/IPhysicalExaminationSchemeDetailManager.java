/*
 * Extends IGenericManager typed by PhysicalExaminationSchemeDetail and Long, with no operations
 * beyond the generic ones.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;

public interface IPhysicalExaminationSchemeDetailManager extends
		IGenericManager<PhysicalExaminationSchemeDetail, Long> {

}
