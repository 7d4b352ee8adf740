/*
 * Extends IGenericManager typed by PhysicalExaminationScheme and Long, adding schemes from a
 * condition and checking whether a scheme exists.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.view.PhysicalExaminationSchemeCond;

public interface IPhysicalExaminationSchemeManager extends
		IGenericManager<PhysicalExaminationScheme, Long> {

	PhysicalExaminationScheme addAll(PhysicalExaminationScheme scheme, PhysicalExaminationSchemeCond condition);

	/**
	 * Returns an int rather than a boolean, so callers must follow the implementation's meaning
	 * for each value.
	 */
	int isExist(PhysicalExaminationScheme scheme);
}
