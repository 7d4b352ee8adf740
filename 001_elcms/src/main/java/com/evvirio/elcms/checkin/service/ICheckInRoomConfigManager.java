/*
 * Binds the generic manager contract to CheckInRoomConfig entities with Long keys, adding nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInRoomConfig;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckInRoomConfigManager extends IGenericManager<CheckInRoomConfig, Long>{
}
