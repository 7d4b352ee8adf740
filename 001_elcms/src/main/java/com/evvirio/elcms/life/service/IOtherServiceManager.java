/*
 * Generic manager contract for other-service records keyed by Long, with no extra methods.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.OtherService;

public interface IOtherServiceManager  extends  IGenericManager<OtherService, Long>{
	
}
