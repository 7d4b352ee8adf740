/*
 * Data access contract for RoleType entities keyed by Long that adds one lookup from a
 * RoleType.Type to the users holding roles linked to that type.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.RoleType;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

public interface IRoleTypeDao extends IGenericDao<RoleType, Long> {
	List<ElcmsUser> queryUsersByRoleType(RoleType.Type roleType);
}
