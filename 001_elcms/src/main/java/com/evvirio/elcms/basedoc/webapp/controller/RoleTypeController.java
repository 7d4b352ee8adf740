/*
 * Exposes one JSON endpoint that returns the users the role type manager finds for a given role
 * type.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.RoleType;
import com.evvirio.elcms.basedoc.service.IRoleTypeManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RoleTypeController extends BaseFormController {
	
	@Autowired
	private IRoleTypeManager roleTypeManager;
	
	@RequestMapping(value = "/api/user/roletype")
	@ResponseBody
	public List<ElcmsUser> queryByRoleType(@RequestParam("roletype") RoleType.Type roleType){
		return roleTypeManager.queryUsersByRoleType(roleType);
	}
	
}
