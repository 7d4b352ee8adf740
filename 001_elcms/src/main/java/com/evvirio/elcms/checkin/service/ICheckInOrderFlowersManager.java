/*
 * Binds the generic manager contract to CheckInOrderFlowers entities with Long keys, adding
 * nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInOrderFlowers;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckInOrderFlowersManager extends IGenericManager<CheckInOrderFlowers, Long>{
}
