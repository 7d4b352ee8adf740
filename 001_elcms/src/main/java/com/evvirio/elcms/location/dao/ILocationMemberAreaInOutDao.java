/*
 * Data access contract for LocationMemberAreaInOut records keyed by Long ids; it adds nothing to
 * the generic operations.
 */
package com.evvirio.elcms.location.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;

public interface ILocationMemberAreaInOutDao extends
		IGenericDao<LocationMemberAreaInOut, Long> {

}
