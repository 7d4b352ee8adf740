/*
 * Data access contract for LocationMemberCard entities keyed by Long ids, with generic operations
 * only.
 */
package com.evvirio.elcms.location.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.location.model.LocationMemberCard;

public interface ILocationMemberCardDao extends
		IGenericDao<LocationMemberCard, Long> {

}
