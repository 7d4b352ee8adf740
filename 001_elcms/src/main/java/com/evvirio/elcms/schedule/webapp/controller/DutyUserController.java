/*
 * Endpoints for the people assigned to duties, split between managers and secretaries. search and
 * query forward a bound condition to IDutyUserManager and return its list. The two save endpoints
 * pass their input on and reply with a fixed success message. Manager assignments arrive as raw
 * parameter arrays plus an icon value. Secretary assignments arrive as one bound DutyUserView.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.model.view.DutyUserView;
import com.evvirio.elcms.schedule.service.IDutyUserManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DutyUserController extends BaseFormController {
	@Autowired
	private IDutyUserManager dutyUserManager;

	@RequestMapping("api/dutyuser/search*")
	@ResponseBody
	public List<DutyUser> search(@ModelAttribute SearchCondition sc) {
		return dutyUserManager.search(sc);
	}

	@RequestMapping("/api/dutyuser/query")
	@ResponseBody
	public List<DutyUser> query(@ModelAttribute DutyUser cond) {
		return dutyUserManager.query(cond);
	}

	@RequestMapping("/api/dutyuser/saveManage")
	@ResponseBody
	public Msg saveManage(@RequestParam(value="users", required=false) Long []users, 
			@RequestParam(value="icon", required=false) String icon,
			@RequestParam(value="iorder", required=false) Integer []iorder) {
		dutyUserManager.saveManage(users, icon, iorder);
		// The success message follows the manager call; an exception from saveManage propagates
		// instead.
		return new Msg("保存成功");
	}
	
	@RequestMapping("/api/dutyuser/saveSecretary")
	@ResponseBody
	public Msg saveSecretary(@ModelAttribute DutyUserView users) {
		dutyUserManager.saveSecretary(users);
		return new Msg("保存成功");
	}
}
