/*
 * Data access contract for LocationAreaCoordinate entities keyed by Long ids, with only the
 * generic operations.
 */
package com.evvirio.elcms.location.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.location.model.LocationAreaCoordinate;

public interface ILocationAreaDao extends
		IGenericDao<LocationAreaCoordinate, Long> {

}
