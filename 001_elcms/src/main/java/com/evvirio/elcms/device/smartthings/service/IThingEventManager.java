/*
 * Service contract for ThingEvent keyed by Long, with only the generic manager operations.
 */
package com.evvirio.elcms.device.smartthings.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;

public interface IThingEventManager extends IGenericManager<ThingEvent,Long>{

}
