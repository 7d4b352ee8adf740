/*
 * Declares the ElcmsUser service: generic CRUD keyed by Long, plus user lookups by building and
 * role, and by role alone.
 */
package com.evvirio.elcms.system.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

public interface IElcmsUserManager extends IGenericManager<ElcmsUser, Long> {
	
	public List<ElcmsUser> queryUsersByBuilding(Long pkBuilding, Long pkRole);

	public List<ElcmsUser> queryUsersByRole(Role role);
}
