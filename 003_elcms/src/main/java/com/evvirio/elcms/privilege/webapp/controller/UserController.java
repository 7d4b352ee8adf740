/*
 * JSON endpoints for user administration: search, user lists filtered by role or by freeze state,
 * delete, freeze, the current user, password change and credential checks. The user lists depend
 * on the caller: a super admin, as reported by IUserManager.isSuperAdmin, gets the admin list and
 * never the role-filtered list. Every operation is delegated to IUserManager.
 */
package com.evvirio.elcms.privilege.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>Title: Controller </p>
 */
@Controller
public class UserController extends BaseFormController {
	@Autowired
	private IUserManager userManager;
	
	@RequestMapping("/api/user/search*")
	@ResponseBody
	public List<User> search(@ModelAttribute SearchCondition sc) {
		return userManager.search(sc);
	}
	
	/**
	 * Both list endpoints share the method name queryAll; this one takes a single optional role
	 * id, the other an array of role ids.
	 */
	@RequestMapping("/api/users*")
	@ResponseBody
	public List<User> queryAll(@RequestParam(value="role",required=false) Long pkRole){
		User user= AppContext.curUser();
		if(userManager.isSuperAdmin(user.getPkUser()))
			return userManager.queryAdmins();//超级管理员只能看到管理员
		else
			return userManager.queryUsers(pkRole);
	}
	
	/**
	 * Reuses queryAll and removes users whose isSeal() is true, so the super-admin rule applies
	 * here too.
	 */
	@RequestMapping("/api/users/nofreeze*")
	@ResponseBody
	public List<User> usersnofreeze(@RequestParam(value="role",required=false) Long pkRole){
		return queryAll(pkRole).stream().filter(a->!a.isSeal()).collect(Collectors.toList());
	}
	
	@RequestMapping("/api/user/role")
	@ResponseBody
	public List<User> queryAll(@RequestParam(value="roleIn",required=false)Long[] roles){
		User user= AppContext.curUser();
		if(userManager.isSuperAdmin(user.getPkUser()))
			return userManager.queryAdmins();//超级管理员只能看到管理员
		else
			return roles == null ? userManager.queryUsers((Long) null) : userManager.queryUsers(Arrays.asList(roles));
	}
	
	@RequestMapping("/api/user/{pkUser}/delete*")
	@ResponseBody
	public User delete(@PathVariable Long pkUser) {
		// The user is loaded first so that remove runs only for an existing id; the response is
		// the deleted user, or null if none was found.
		User user = userManager.get(pkUser);
		if(null!=user)userManager.remove(pkUser);
		return user;
	}
	
	@RequestMapping("/api/user/me*")
	@ResponseBody
	public User getMe(@RequestParam(value = "fetchProperties", required = false)String fetchProperties) {
		return AppContext.curUser();
	}
	
	@RequestMapping("/api/user/chgpwd*")
    @ResponseBody
    public String changePwd(@RequestParam("curPwd")String curPwd,
                           @RequestParam("newPwd")String newPwd) {
        // The id comes from the authenticated principal, not from a request parameter, so this
        // only changes the caller's own password.
        User user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Long pkUser = user.getPkUser();
        user = userManager.changePassword(pkUser,curPwd,newPwd);
        // A null result from changePassword means the change failed; it is thrown as
        // BusinessException instead of being returned as a message.
        if(null == user ){
            throw new BusinessException("修改密码失败");
        }
        return "修改密码成功";
    }
	
	@RequestMapping("/api/user/{pkUser}/freeze*")
	@ResponseBody
	public User freeze(@PathVariable Long pkUser) {
		return userManager.freeze(pkUser);
	}

	@RequestMapping("/api/user/validate")
	@ResponseBody
	public Object validate(@RequestParam("usercode") String usercode, @RequestParam("password") String password) {
		// On failure a Msg is returned; on success the result of a second validate call is
		// returned, so the JSON shape differs between the two outcomes.
		if(userManager.validate(usercode, password)==null)
			return new Msg("用户名或密码错!");
		return userManager.validate(usercode, password);
	}
}
