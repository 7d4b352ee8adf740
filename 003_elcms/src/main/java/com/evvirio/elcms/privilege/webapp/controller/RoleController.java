/*
 * Offers HTTP endpoints to save, delete and list roles and to replace a role's menu-item
 * permissions. Both save handlers bind form fields onto a Role. The plain one keeps the stored
 * menu items, while the privilege one overwrites them from a comma-separated list. The list
 * endpoints differ in which roles they hide. query hides none, unadmin/query hides keys 1, 2 and 7
 * unless the caller holds role 1 or 7, and dropdown always hides them.
 */
package com.evvirio.elcms.privilege.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.view.RoleCond;
import com.evvirio.elcms.privilege.service.IRoleManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoleController {
	@Autowired
	private IRoleManager roleManager;

	@RequestMapping("/api/role/save")
	@ResponseBody
	public Role save(@ModelAttribute Role role) {
		// Only existing roles reload their stored menu items; a role without a key is saved with
		// whatever the request bound.
		if (null != role.getPkRole()) {
			// 避免谧存信息丢失（无法检测关联信息）
			role.setMenuItems(this.roleManager.get(role.getPkRole()).getMenuItems());
		}
		return this.roleManager.save(role);
	}

	@RequestMapping("/api/role/{pkRole}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRole) {
		this.roleManager.remove(pkRole);
		return new Msg("删除成功");
	}
	
	@RequestMapping(value="/api/role/privilege",method=RequestMethod.POST)
	@ResponseBody
	public Role save(@ModelAttribute Role user,HttpServletRequest request) 
    {
		// Only pkRole is taken from the bound form; the name and description come from the stored
		// role.
		Role users=this.roleManager.get(user.getPkRole());
		String pkMenuItems=request.getParameter("pkMenuItems");
		// A missing or blank pkMenuItems clears all permissions. Otherwise "3,5,8" yields keys 3,
		// 5 and 8. Any piece Long.valueOf cannot parse, such as one with a space, throws
		// NumberFormatException.
		String[] pkMenuItem=(pkMenuItems==null||pkMenuItems.trim().isEmpty())?new String[0]:pkMenuItems.split(",");
		HashSet<MenuItem> menuitems=new HashSet<MenuItem>();
		for(int i=0;i<pkMenuItem.length;i++)
		{
			// Each new MenuItem carries only its key, and sm_role_menuitem records only that key
			// next to pkRole.
			MenuItem men=new MenuItem();
			men.setPkMenuItem(Long.valueOf(pkMenuItem[i]));
			menuitems.add(men);
		}
		users.setMenuItems(menuitems);
		return  this.roleManager.save(users);
	}

	@RequestMapping("/api/role/query")
	@ResponseBody
	public List<Role> queryAll(@ModelAttribute RoleCond cond) {
		return this.roleManager.query(cond);
	}
	@RequestMapping("/api/role/unadmin/query")
	@ResponseBody
	public List<Role> queryUnadmin(@ModelAttribute RoleCond cond) {
		// Copies the result into an ArrayList, so entries can be removed without depending on the
		// manager's list allowing removal.
		List<Role> rols=new ArrayList<Role>(this.roleManager.query(cond));
		Set<Role> curUserRoles=AppContext.curUser().getRoles();
		boolean flag = true;
		for(Role role:curUserRoles){
			if(role.getPkRole()==Role.ROLE_BACKSTAGE||role.getPkRole()==Role.ROLE_ALLPRIVILEGE){
				flag = false;
				break;
			}
		}
		if(flag){
			Iterator<Role> it = rols.iterator();
			while(it.hasNext()){
				Role role = it.next();
				int pkRole = role.getPkRole().intValue();
				// Hides ROLE_BACKSTAGE, ROLE_DEPARTMENT and ROLE_ALLPRIVILEGE, keys 1, 2 and 7,
				// from callers without role 1 or 7.
				if(pkRole == Role.ROLE_BACKSTAGE || pkRole == Role.ROLE_DEPARTMENT || pkRole == Role.ROLE_ALLPRIVILEGE){
					it.remove();
				}
			}
		}
		return rols;
	}
	
	@RequestMapping("/api/role/dropdown")
	@ResponseBody
	public List<Role> queryForDropdown() {
		// Uses getAll with no condition and always hides keys 1, 2 and 7, whatever roles the
		// caller holds.
		List<Role> rols=new ArrayList<Role>(this.roleManager.getAll());
		Iterator<Role> it = rols.iterator();
		while(it.hasNext()){
			Role role = it.next();
			int pkRole = role.getPkRole().intValue();
			if(pkRole == Role.ROLE_BACKSTAGE || pkRole == Role.ROLE_DEPARTMENT || pkRole == Role.ROLE_ALLPRIVILEGE){
				it.remove();
			}
		}
		
		return rols;
	}
}
