/*
 * Binds the generic manager contract to CheckInAgent entities with Long keys, adding nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckInAgentManager extends IGenericManager<CheckInAgent, Long>{
}
