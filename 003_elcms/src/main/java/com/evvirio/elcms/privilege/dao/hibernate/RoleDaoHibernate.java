package com.evvirio.elcms.privilege.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.dao.IRoleDao;
import com.evvirio.elcms.privilege.model.Role;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * 角色DAO
 */
@Repository
public class RoleDaoHibernate extends GenericDaoHibernate<Role, Long> implements IRoleDao {

	public RoleDaoHibernate() {
		super(Role.class);
	}

	/**
	 * 按主键顺序返回
	 */
	@Override
	protected Criteria prepareQueryCriteria(Role cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);
		criteria.addOrder(Order.asc("pkRole"));
		return criteria;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Role> getAll() {
		return getSession().createCriteria(Role.class).addOrder(Order.asc("pkRole")).list();
	}
}
