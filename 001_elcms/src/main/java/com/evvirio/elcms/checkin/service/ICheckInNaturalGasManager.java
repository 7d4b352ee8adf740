/*
 * Binds the generic manager contract to CheckInNaturalGas entities with Long keys, adding nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInNaturalGas;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckInNaturalGasManager extends IGenericManager<CheckInNaturalGas, Long>{
}
