/*
 * Binds the generic manager contract to CheckInMoveHouse entities with Long keys, adding nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInMoveHouse;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckInMoveHouseManager extends IGenericManager<CheckInMoveHouse, Long>{
}
