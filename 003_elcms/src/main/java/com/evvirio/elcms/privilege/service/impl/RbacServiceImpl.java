/*
 * Answers the menus a user is allowed to see. It returns an empty list when the key is null, when
 * no such user exists, or when the user's roles are null, and otherwise hands the loaded user to
 * SmHelper to build the tree.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.privilege.dao.IUserDao;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IRbacService;
import com.evvirio.elcms.privilege.utils.SmHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 基于角色的权限：用户的各角色所授权、且已启用的菜单项，组装为菜单树（按编码层级）。
 */
@Service
@Transactional(readOnly = true)
public class RbacServiceImpl implements IRbacService {

	@Autowired
	private IUserDao userDao;

	@Override
	public List<MenuItem> getMenuHasThePermission(Long pkUser) {
		// The exists check runs before get, so an unknown key gives an empty list instead of
		// reaching get.
		if (null == pkUser || !this.userDao.exists(pkUser)) {
			return new ArrayList<MenuItem>();
		}
		User user = this.userDao.get(pkUser);
		if (null == user.getRoles()) {
			return new ArrayList<MenuItem>();
		}
		return SmHelper.getMenuItemsTree(user);
	}
}
