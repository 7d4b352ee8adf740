/*
 * Generic manager contract for location log entries keyed by Long, with no extra methods.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.LocationLog;

public interface ILocationLogManager extends IGenericManager<LocationLog, Long>{
	
}
