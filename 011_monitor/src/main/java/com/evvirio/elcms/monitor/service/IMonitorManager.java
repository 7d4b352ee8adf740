/*
 * Service contract for Monitor entities, adding two lookups that each take a Monitor whose fields
 * carry the query conditions.
 */
package com.evvirio.elcms.monitor.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.monitor.model.Monitor;

import java.util.List;

public interface IMonitorManager extends IGenericManager<Monitor, Long> {

    /**
     * 根据条件查询
     */
    public List<Monitor> queryMonitor(final Monitor monitor);

    /**
     * 根据条件查询监控点
     *
     * @param monitor 要查询的对象
     */
    List<Monitor> sarchMonitor(final Monitor monitor);


}
