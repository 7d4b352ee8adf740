/*
 * Service contract for MonitorPlace entities, adding one lookup that takes a MonitorPlace carrying
 * the query conditions and returns a list.
 */
package com.evvirio.elcms.monitor.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.monitor.model.MonitorPlace;

import java.util.List;

public interface IMonitorPlaceManager extends IGenericManager<MonitorPlace, Long> {

    /**
     * 根据条件查询
     */
    public List<MonitorPlace> queryMonitorPlace(final MonitorPlace monitorPlace);
}
