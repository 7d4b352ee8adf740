/*
 * Data-access contract for Monitor entities with Long keys, adding no methods of its own.
 */
package com.evvirio.elcms.monitor.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.monitor.model.Monitor;

public interface IMonitorDao extends IGenericDao<Monitor, Long> {

}
