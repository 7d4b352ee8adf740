/*
 * Generic manager for AmusementType records keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.AmusementType;

public interface IAmusementTypeManager extends IGenericManager<AmusementType, Long> {
	
}
