/*
 * Binds the generic manager to roles: the autowired setter stores the role DAO in the inherited
 * dao field.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.dao.IRoleDao;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.service.IRoleManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色管理
 */
@Service
public class RoleManagerImpl extends GenericManagerImpl<Role, Long> implements IRoleManager {

	@Autowired
	public void setRoleDao(IRoleDao roleDao) {
		this.dao = roleDao;
	}
}
