/*
 * Exposes user endpoints for saving a user under a role rule, listing users that match a bound
 * condition object, and listing users by building and role. Saving and querying go to the system
 * user manager. The privilege managers are used only to check the caller and fetch a default role.
 */
package com.evvirio.elcms.system.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IRoleManager;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户控制
 * 
 */
@Controller
public class ElcmsUserController extends BaseFormController {

	@Autowired
	private IUserManager userManager;
	@Autowired
	private IElcmsUserManager elcmsUserManager;
	@Autowired
	private IRoleManager roleManager;

	@RequestMapping("/api/user/add*")
	@ResponseBody
	public User save(@ModelAttribute("user") @ModelFilling ElcmsUser user) {
		// A user with no roles gets the department role only when the caller is a super admin and
		// the user is new (null pkUser); an update without roles, or any other caller, is refused
		// with BusinessException.
		if (CollectionUtils.isEmpty(user.getRoles())) {
			// 如果没有指定角色，且当前用户是超级管理员，则新建用户一律使用部门管理员角色
			User me = AppContext.curUser();
			if (userManager.isSuperAdmin(me.getPkUser()) && null == user.getPkUser()) {
				Set<Role> roles = new HashSet<Role>();
				roles.add(roleManager.get(Role.ROLE_DEPARTMENT));
				user.setRoles(roles);
			} else {
				throw new BusinessException("没有为用户指定角色");
			}
		}
		// Users that arrive with roles skip the check and are saved as given; the saved user is
		// returned as the response body.
		return (User) elcmsUserManager.save(user);
	}

	@RequestMapping("/api/elcmsuser/query")
	@ResponseBody
	public List<ElcmsUser> query(ElcmsUser cond) {
		return elcmsUserManager.query(cond);
	}

	@RequestMapping("/api/user/building")
	@ResponseBody
	public List<ElcmsUser> queryByBuilding(@RequestParam("pkBuilding") Long pkBuilding,
			@RequestParam("pkRole") Long pkRole) {
		return elcmsUserManager.queryUsersByBuilding(pkBuilding, pkRole);
	}

}
