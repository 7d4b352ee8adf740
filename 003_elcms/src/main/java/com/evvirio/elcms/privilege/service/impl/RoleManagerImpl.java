package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.dao.IRoleDao;
import com.evvirio.elcms.privilege.dao.IUserDao;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IRoleManager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色管理：名称必填且不重复；超级管理员角色和已分配给用户的角色不能删除。
 */
@Service
@Transactional
public class RoleManagerImpl extends GenericManagerImpl<Role, Long> implements IRoleManager {

	@Autowired
	private IUserDao userDao;

	@Autowired
	public void setRoleDao(IRoleDao roleDao) {
		this.dao = roleDao;
	}

	@Override
	public Role save(Role role) {
		if (null == role) {
			throw new BusinessException("没有要保存的角色");
		}
		if (StringUtils.isBlank(role.getName())) {
			throw new BusinessException("角色名称不能为空");
		}
		role.setName(role.getName().trim());
		Role cond = new Role();
		cond.setName(role.getName());
		for (Role same : this.dao.query(cond)) {
			if (!same.getPkRole().equals(role.getPkRole())) {
				throw new BusinessException("角色“" + role.getName() + "”已存在");
			}
		}
		return this.dao.save(role);
	}

	@Override
	public void remove(Long pkRole) {
		checkRemovable(pkRole);
		super.remove(pkRole);
	}

	@Override
	public void remove(Role role) {
		if (null != role) {
			checkRemovable(role.getPkRole());
		}
		super.remove(role);
	}

	private void checkRemovable(Long pkRole) {
		if (null == pkRole) {
			return;
		}
		if (Role.ROLE_BACKSTAGE.equals(pkRole)) {
			throw new BusinessException("超级管理员角色不能删除");
		}
		List<User> users = this.userDao.queryUsers(pkRole);
		if (!users.isEmpty()) {
			StringBuilder codes = new StringBuilder();
			for (int i = 0; i < users.size() && i < 5; i++) {
				if (i > 0) {
					codes.append("、");
				}
				codes.append(users.get(i).getCode());
			}
			if (users.size() > 5) {
				codes.append("...");
			}
			throw new BusinessException("角色已分配给用户：" + codes + "，不能删除");
		}
	}
}
