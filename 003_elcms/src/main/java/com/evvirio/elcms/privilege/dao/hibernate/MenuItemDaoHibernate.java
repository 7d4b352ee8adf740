/*
 * Menu item DAO whose String key is the hierarchy code, not the numeric id: get, exists and remove
 * all resolve the code through one criteria query on the code column. get and remove throw
 * AppException for an unknown code, while exists answers false.
 */
package com.evvirio.elcms.privilege.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.privilege.dao.IMenuItemDao;
import com.evvirio.elcms.privilege.model.MenuItem;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 以层级编码（code）为键访问菜单项的DAO
 */
@Repository
public class MenuItemDaoHibernate extends GenericDaoHibernate<MenuItem, String> implements IMenuItemDao {

	public MenuItemDaoHibernate() {
		super(MenuItem.class);
	}

	private MenuItem findByCode(String code) {
		if (null == code) {
			return null;
		}
		// uniqueResult allows at most one match, which the unique code column ensures; a null code
		// skips the query and yields null.
		return (MenuItem) getSession().createCriteria(MenuItem.class).add(Restrictions.eq("code", code))
				.uniqueResult();
	}

	/**
	 * 按编码获取菜单项
	 */
	@Override
	public MenuItem get(String code) {
		MenuItem item = findByCode(code);
		if (null == item) {
			log.warn("MenuItem with code '" + code + "' not found...");
			throw new AppException("没有找的到对象，类型：" + MenuItem.class + ", code:" + code);
		}
		return item;
	}

	@Override
	public boolean exists(String code) {
		return null != findByCode(code);
	}

	@Override
	public void remove(String code) {
		remove(get(code));
	}
}
