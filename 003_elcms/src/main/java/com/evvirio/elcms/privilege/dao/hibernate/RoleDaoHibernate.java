/*
 * Role DAO keyed by the Long id; every operation is inherited from GenericDaoHibernate, which it
 * binds to the Role class.
 */
package com.evvirio.elcms.privilege.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.dao.IRoleDao;
import com.evvirio.elcms.privilege.model.Role;

import org.springframework.stereotype.Repository;

/**
 * 角色DAO
 */
@Repository
public class RoleDaoHibernate extends GenericDaoHibernate<Role, Long> implements IRoleDao {

	public RoleDaoHibernate() {
		super(Role.class);
	}
}
