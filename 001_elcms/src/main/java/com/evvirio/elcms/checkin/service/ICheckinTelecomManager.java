/*
 * Binds the generic manager contract to CheckInTelecom entities with Long keys, adding nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInTelecom;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckinTelecomManager extends IGenericManager<CheckInTelecom, Long>{
}
