/*
 * Exposes agent-application endpoints that return JSON, each delegating straight to the
 * agent-apply manager. save returns the persisted entity, delete removes an application by its
 * path key and returns a confirmation message, and query binds request parameters into a condition
 * object. statusedit hands the bound application to editStatus, and querymaterial lists service
 * categories for an optional category key.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.AgentApply;
import com.evvirio.elcms.life.model.ServiceCategory;
import com.evvirio.elcms.life.model.view.AgentApplyCond;
import com.evvirio.elcms.life.service.IAgentApplyManager;

import java.text.ParseException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AgentApplyController extends BaseFormController {

	@Autowired
	private IAgentApplyManager agentApplyManager;

	@RequestMapping("/api/agentapply/save")
	@ResponseBody
	public AgentApply save(@ModelAttribute AgentApply agentApply) {
		return agentApplyManager.save(agentApply);
	}

	@RequestMapping("/api/agentapply/{pkAgentApply}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAgentApply) {
		agentApplyManager.remove(pkAgentApply);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/agentapply/query")
	@ResponseBody
	public List<AgentApply> query(@ModelAttribute AgentApplyCond cond) throws ParseException {
		return agentApplyManager.query(cond);
	}

	@RequestMapping("/api/agentapply/statusedit")
	@ResponseBody
	public Msg statusEdit(@ModelAttribute AgentApply agentapply) {
		// The confirmation message is returned whenever editStatus completes without throwing.
		agentApplyManager.editStatus(agentapply);
		return new Msg("提交成功");
	}

	@RequestMapping("/api/agentapply/querymaterial")
	@ResponseBody
	public List<ServiceCategory> queryMaterial(@RequestParam(value = "pkServiceCategory", required = false) Long pkServiceCategory) {
		return agentApplyManager.queryMaterialByService(pkServiceCategory);
	}
}
