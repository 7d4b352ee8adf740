/*
 * Serves the menu items the logged-in user may access. It takes the User from Spring Security's
 * current authentication and passes that user's key to the RBAC service.
 */
package com.evvirio.elcms.privilege.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IRbacService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RbacController extends BaseFormController {
    @Autowired
    IRbacService service;

    @RequestMapping({"/api/rbac/permission/menuitems*"})
    @ResponseBody
    public List<MenuItem> getMenuHasThePermission() {
    	 // Requires an authenticated request whose principal is this application's User; otherwise
    	 // the cast or the getPrincipal call throws.
    	 User user = (User)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	 Long pkUser=user.getPkUser();
        return this.service.getMenuHasThePermission(pkUser);
    }
}
