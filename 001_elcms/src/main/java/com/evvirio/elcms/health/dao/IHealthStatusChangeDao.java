/*
 * Generic data access for HealthStatusChange entities keyed by Long, plus two batch operations.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.HealthStatusChange;

public interface IHealthStatusChangeDao extends IGenericDao<HealthStatusChange, Long> {

	/**
	 * Both this and rebut take String keys as an array and return a Boolean wrapper.
	 */
	Boolean approval(String[] pkHealthStatusChanges);
	
	Boolean rebut(String[] pkHealthStatusChanges);

}
