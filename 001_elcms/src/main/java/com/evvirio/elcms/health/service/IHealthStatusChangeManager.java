/*
 * Extends IGenericManager typed by HealthStatusChange and Long, with approval and rebut steps that
 * each take String ids and return a Boolean.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthStatusChange;

public interface IHealthStatusChangeManager extends IGenericManager<HealthStatusChange, Long> {
	
	Boolean approval(String[] ids);

	Boolean rebut(String[] ids);

}
