/*
 * Data-access contract for MonitorPlace entities with Long keys, adding no methods of its own.
 */
package com.evvirio.elcms.monitor.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.monitor.model.MonitorPlace;

public interface IMonitorPlaceDao extends IGenericDao<MonitorPlace, Long> {

}
