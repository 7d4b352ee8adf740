/*
 * Extends IGenericManager typed by HealthStatusItem and Long, adding no operations of its own.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthStatusItem;

public interface IHealthStatusItemManager extends IGenericManager<HealthStatusItem, Long> {

}
