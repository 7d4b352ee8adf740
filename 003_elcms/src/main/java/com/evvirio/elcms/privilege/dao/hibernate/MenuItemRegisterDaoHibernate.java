package com.evvirio.elcms.privilege.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.dao.IMenuItemRegisterDao;
import com.evvirio.elcms.privilege.model.MenuItem;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * 菜单项登记DAO（按主键维护菜单项）
 */
@Repository
public class MenuItemRegisterDaoHibernate extends GenericDaoHibernate<MenuItem, Long> implements IMenuItemRegisterDao {

	public MenuItemRegisterDaoHibernate() {
		super(MenuItem.class);
	}

	/**
	 * 按层级编码排序，上级总在下级之前
	 */
	@Override
	protected Criteria prepareQueryCriteria(MenuItem cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);
		criteria.addOrder(Order.asc("code"));
		return criteria;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MenuItem> getAll() {
		return getSession().createCriteria(MenuItem.class).addOrder(Order.asc("code")).list();
	}

	/**
	 * 删除菜单项前，解除角色对它的授权，并清除问题反馈中对它的引用
	 */
	@Override
	public void remove(MenuItem item) {
		if (null != item && null != item.getPkMenuItem()) {
			getSession().createSQLQuery("delete from sm_role_menuitem where pkMenuItem = :pkMenuItem")
					.setParameter("pkMenuItem", item.getPkMenuItem()).executeUpdate();
			getSession().createQuery("update Feedback f set f.functionName = null where f.functionName.pkMenuItem = :pkMenuItem")
					.setParameter("pkMenuItem", item.getPkMenuItem()).executeUpdate();
		}
		super.remove(item);
	}

	@Override
	public void remove(Long pkMenuItem) {
		remove(get(pkMenuItem));
	}
}
