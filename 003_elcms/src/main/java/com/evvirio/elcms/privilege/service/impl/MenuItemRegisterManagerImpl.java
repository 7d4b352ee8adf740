/*
 * Binds the generic manager to menu item records: Spring calls the autowired setter with the menu
 * item DAO, and the setter stores it in the inherited dao field.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.dao.IMenuItemRegisterDao;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.service.IMenuItemRegisterManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 菜单项登记
 */
@Service
public class MenuItemRegisterManagerImpl extends GenericManagerImpl<MenuItem, Long> implements IMenuItemRegisterManager {

	/**
	 * Injection happens through this setter rather than a field, because the DAO has to land in
	 * the inherited dao field and not in a field of this class.
	 */
	@Autowired
	public void setMenuItemRegisterDao(IMenuItemRegisterDao dao) {
		this.dao = dao;
	}
}
