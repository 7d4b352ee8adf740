/*
 * Spring service for RoleType. The autowired setter stores one IRoleTypeDao in both the inherited
 * dao field and roleTypeDao, so both fields hold the same DAO. queryUsersByRoleType passes its
 * argument straight to that DAO and returns its list.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.IRoleTypeDao;
import com.evvirio.elcms.basedoc.model.RoleType;
import com.evvirio.elcms.basedoc.service.IRoleTypeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleTypeManagerImpl extends GenericManagerImpl<RoleType, Long> implements
		IRoleTypeManager {
	
	private IRoleTypeDao roleTypeDao;
	
	@Autowired
	public void setRoleTypeDao(IRoleTypeDao dao){
		this.dao=dao;
		this.roleTypeDao=dao;
	}
	
	@Override
	public List<ElcmsUser> queryUsersByRoleType(RoleType.Type type) {
		return roleTypeDao.queryUsersByRoleType(type);
	}

}
