/*
 * Offers HTTP endpoints to save, delete, query and full-text search menu items through the
 * register manager. queryByRole runs the same query, but when the current user holds neither
 * ROLE_BACKSTAGE (1) nor ROLE_ALLPRIVILEGE (7), it strips some items by code before returning.
 */
package com.evvirio.elcms.privilege.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.service.IMenuItemRegisterManager;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MenuItemRegisterController extends BaseFormController {
	@Autowired
	private IMenuItemRegisterManager menuitemregistermanager;
	
	@RequestMapping("/api/menuitem/save")
	@ResponseBody
	public MenuItem save(@ModelAttribute MenuItem menuItem) {
		return this.menuitemregistermanager.save(menuItem);
	}

	@RequestMapping("/api/menuitem/{pkMenuItem}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMenuItem) {
		this.menuitemregistermanager.remove(pkMenuItem);
		// Returns a fixed success message; an exception from remove propagates instead.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/menuitem/query")
	@ResponseBody
	public List<MenuItem> query(@ModelAttribute MenuItem cond) {
		return this.menuitemregistermanager.query(cond);
	}
	
	@RequestMapping("/api/menuitem/querybyrole")
	@ResponseBody
	public List<MenuItem> queryByRole(@ModelAttribute MenuItem cond) {
		// Stays true unless one of the current user's roles is ROLE_BACKSTAGE or
		// ROLE_ALLPRIVILEGE; only then are all items returned unfiltered.
		boolean flag = true;
		
		Set<Role> curUserRoles=AppContext.curUser().getRoles();
		for(Role role:curUserRoles){
			if(role.getPkRole()==Role.ROLE_BACKSTAGE||role.getPkRole()==Role.ROLE_ALLPRIVILEGE){
				flag = false;
				break;
			}
		}
		List<MenuItem> items=this.menuitemregistermanager.query(cond);
		if(flag){
			Iterator<MenuItem> it = items.iterator();
			while(it.hasNext()){
				MenuItem item = it.next();
				// Drops codes that start with 20 and the exact code 12. For example, 2003 is
				// removed and 1201 is kept. A code shorter than two characters makes substring
				// throw.
				if(item.getCode().substring(0, 2).equals("20")||item.getCode().equals("12")){
					it.remove();
				}
			}
		}
		return items;
	}
	
	/**
	 * The trailing wildcard maps any path that begins with api/menuitem/search.
	 */
	@RequestMapping("api/menuitem/search*")
	@ResponseBody
	public List<MenuItem> search(@ModelAttribute SearchCondition sc) {
		return this.menuitemregistermanager.search(sc);
	}
}
