/*
 * Exposes check-in agent records through three JSON endpoints, each handing the request to the
 * injected manager. save binds form fields into an entity, delete removes a record by primary key,
 * and query filters by an example entity.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.checkin.service.ICheckInAgentManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInAgentController extends BaseFormController {

	@Autowired
	private ICheckInAgentManager checkinagentmanager;

	@RequestMapping("/api/checkinagent/save")
	@ResponseBody
	public CheckInAgent save(@ModelAttribute CheckInAgent checkinagent) {
		// Responds with the object the manager returns, not with the request-bound instance.
		return checkinagentmanager.save(checkinagent);
	}

	@RequestMapping("/api/checkinagent/{pkCheckInAgent}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkCheckInAgent) {
		checkinagentmanager.remove(pkCheckInAgent);
		// The reply is a fixed success message, built only after remove returns without throwing.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/checkinagent/query")
	@ResponseBody
	public List<CheckInAgent> query(@ModelAttribute CheckInAgent cond) {
		return checkinagentmanager.query(cond);
	}
}
