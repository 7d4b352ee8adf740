/*
 * Handles AgentWork records over HTTP with save, status save, delete, query and search endpoints,
 * each delegating to IAgentWorkService.
 */
package com.evvirio.elcms.agent.webapp.controller;

import com.evvirio.elcms.agent.model.AgentWork;
import com.evvirio.elcms.agent.model.view.AgentWorkCond;
import com.evvirio.elcms.agent.service.IAgentWorkService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 代办工作管理表控制层
 * 
 */
@Controller
public class AgentWorkController extends BaseFormController {

	@Autowired
	private IAgentWorkService iAgentWorkService;

	/**
	 * Both paper sets are rebuilt from the condition's lists, so equal entries collapse into one
	 * element, and the set user is taken from the condition as well.
	 */
	@RequestMapping("/api/agentwork/save")
	@ResponseBody
	public AgentWork save(@ModelAttribute @ModelFilling AgentWork agentWork,
			@ModelAttribute AgentWorkCond cond) {
		agentWork.setOneSelfPapers(new HashSet<>(cond
				.getOneSelfPaperList()));
		agentWork.setAgentPapers(new HashSet<>(cond.getAgentPaperList()));
		agentWork.setSetUser(cond.getSetUser());
		return iAgentWorkService.save(agentWork);
	}

	/**
	 * Saves the bound AgentWork as it is, without rebuilding the paper sets or the set user from a
	 * condition.
	 */
	@RequestMapping("/api/agentwork/saveStatus")
	@ResponseBody
	public AgentWork saveStatus(@ModelAttribute @ModelFilling AgentWork agentWork) {
		return iAgentWorkService.save(agentWork);
	}

	/**
	 * Despite its name this overload deletes: it removes the AgentWork with the given key and
	 * returns a success message.
	 */
	@RequestMapping("/api/agentwork/{pkAgentWork}/delete")
	@ResponseBody
	public Msg save(@PathVariable Long pkAgentWork) {
		iAgentWorkService.remove(pkAgentWork);
		return new Msg("删除成功");
	}

	/**
	 * Matches against the bound example AgentWork; the search* mapping below accepts any path
	 * starting with search and binds a SearchCondition.
	 */
	@RequestMapping("/api/agentwork/query")
	@ResponseBody
	public List<AgentWork> query(@ModelAttribute AgentWork agentWork) {
		return iAgentWorkService.query(agentWork);
	}

	@RequestMapping("/api/agentwork/search*")
	@ResponseBody
	public List<AgentWork> search(@ModelAttribute SearchCondition sc) {
		return iAgentWorkService.search(sc);
	}


}
