/*
 * Generic manager contract for sleeping log entries keyed by Long.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.SleepingLog;

public interface ISleepingLogManager extends  IGenericManager<SleepingLog, Long>{
	
}
