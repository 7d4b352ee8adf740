/*
 * Extends IGenericManager typed by PhysicalExaminationItemType and Long, relying only on the
 * generic operations.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.PhysicalExaminationItemType;

public interface IPhysicalExaminationItemTypeManager extends
		IGenericManager<PhysicalExaminationItemType, Long> {

}
