/*
 * Generic menu item DAO keyed by the numeric Long id, with every operation inherited from
 * GenericDaoHibernate; it has no lookup by code.
 */
package com.evvirio.elcms.privilege.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.dao.IMenuItemRegisterDao;
import com.evvirio.elcms.privilege.model.MenuItem;

import org.springframework.stereotype.Repository;

/**
 * 菜单项登记DAO
 */
@Repository
public class MenuItemRegisterDaoHibernate extends GenericDaoHibernate<MenuItem, Long> implements IMenuItemRegisterDao {

	public MenuItemRegisterDaoHibernate() {
		super(MenuItem.class);
	}
}
