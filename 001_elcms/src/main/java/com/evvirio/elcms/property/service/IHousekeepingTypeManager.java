/*
 * Binds IGenericManager to HousekeepingType with Long ids, adding no operations.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.HousekeepingType;

public interface IHousekeepingTypeManager extends IGenericManager<HousekeepingType, Long> {

}
