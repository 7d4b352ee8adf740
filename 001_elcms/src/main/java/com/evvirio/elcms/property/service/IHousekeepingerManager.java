/*
 * Binds IGenericManager to Housekeepinger with Long ids, adding no operations.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.Housekeepinger;

public interface IHousekeepingerManager extends IGenericManager<Housekeepinger, Long> {

}
