/*
 * Data access contract for ThingEvent entities keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.device.smartthings.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;

public interface IThingEventDao extends IGenericDao<ThingEvent,Long>{

}
