/*
 * Generic DAO for Role entities keyed by Long, with no extra methods.
 */
package com.evvirio.elcms.privilege.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.privilege.model.Role;

public abstract interface IRoleDao extends IGenericDao<Role, Long> {
}
