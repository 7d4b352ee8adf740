/*
 * Handles AgentWorkApply records over HTTP and drives their processing step. The plain endpoints
 * save, delete, query and search through the apply service, and getDate exposes the ElcmsDateUtils
 * date calculation. saveProcess fills in missing process dates, saves the AgentWorkProcess and
 * links it to the apply. It then creates a pending confirmation when the status reads 完成, copies
 * the back reason when it reads 初始, and saves the apply last.
 */
package com.evvirio.elcms.agent.webapp.controller;

import com.evvirio.elcms.agent.model.AgentWorkApply;
import com.evvirio.elcms.agent.model.AgentWorkApplyConfirm;
import com.evvirio.elcms.agent.model.AgentWorkProcess;
import com.evvirio.elcms.agent.model.view.AgentWorkApplyCond;
import com.evvirio.elcms.agent.service.IAgentWorkApplyConfirmService;
import com.evvirio.elcms.agent.service.IAgentWorkApplyService;
import com.evvirio.elcms.agent.service.IAgentWorkProcessService;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 客户代办工作表控制层
 * 
 */
@Controller
public class AgentWorkApplyController extends BaseFormController {

	/**
	 * This field holds the apply service, despite its name, and it serves every endpoint here that
	 * saves, removes, queries or searches AgentWorkApply records.
	 */
	@Autowired
	private IAgentWorkApplyService iAgentItemApplyService;
	@Autowired
	private IAgentWorkProcessService iAgentWorkProcessService;
	@Autowired
	private IAgentWorkApplyConfirmService iAgentWorkApplyConfirmService;
	
	
	/**
	 * The condition's two gather lists replace both gather sets, so entries that are equal
	 * collapse into one element.
	 */
	@RequestMapping("/api/agentworkapply/save")
	@ResponseBody
	public AgentWorkApply save(
			@ModelAttribute @ModelFilling AgentWorkApply agentWorkApply,
			@ModelAttribute AgentWorkApplyCond cond) {
		agentWorkApply.setAgentWorkGather(new HashSet<>(cond
				.getAgentWorkGatherList()));
		agentWorkApply.setOneSelfWorkGather(new HashSet<>(cond
				.getOneSelfWorkGatherList()));
		return iAgentItemApplyService.save(agentWorkApply);
	}

	/**
	 * Same save, but with no condition object, so the gather sets stay as the request bound them.
	 */
	@RequestMapping("/api/agentworkapply/saveStatus")
	@ResponseBody
	public AgentWorkApply save(
			@ModelAttribute @ModelFilling AgentWorkApply agentWorkApply) {
		return iAgentItemApplyService.save(agentWorkApply);
	}

	@RequestMapping("/api/agentworkapply/{pkAgentWorkApply}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkAgentWorkApply) {
		iAgentItemApplyService.remove(pkAgentWorkApply);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/agentworkapply/query")
	@ResponseBody
	public List<AgentWorkApply> query(
			@ModelAttribute AgentWorkApply agentItemApply) {
		return iAgentItemApplyService.query(agentItemApply);
	}

	@RequestMapping("/api/agentworkapply/search*")
	@ResponseBody
	public List<AgentWorkApply> search(@ModelAttribute SearchCondition sc) {
		return iAgentItemApplyService.search(sc);
	}

	/**
	 * Passes after as true to getWorkDate, the same call saveProcess uses to fill a missing
	 * expected completion date.
	 */
	@RequestMapping("/api/agentworkapply/getDate")
	@ResponseBody
	public Date getDate(@RequestParam(value = "transactDate") Date date,
			@RequestParam(value = "days") int days) {
		boolean after = true;
		return new ElcmsDateUtils().getWorkDate(date, days, after);
	}

	@RequestMapping("/api/agentworkapplyprocess/save")
	@ResponseBody
	public AgentWorkApply saveProcess(
			@ModelAttribute @ModelFilling AgentWorkApply agentWorkApply,
			@ModelAttribute AgentWorkApplyCond cond) {
		AgentWorkProcess agentWorkProcess = cond.getAgentWorkProcess();
		// A missing expected completion date is derived from the transact date and the linked
		// AgentWork's processing time, with after set to true.
		if (agentWorkProcess.getExpectedCompletionDate() == null) {
			agentWorkProcess.setExpectedCompletionDate(new ElcmsDateUtils()
					.getWorkDate(agentWorkProcess.getTransactDate(),
							agentWorkApply.getAgentWork().getProcessingTime(),
							true));
		}

		// This runs after the step above, so the expected completion date is filled in. The remind
		// date counts the advance-remind days from that date with after set to false.
		if (agentWorkProcess.getRemind()) {
			agentWorkProcess.setRemindDate(new ElcmsDateUtils().getWorkDate(
					agentWorkProcess.getExpectedCompletionDate(),
					agentWorkProcess.getNumOfAdvanceRemindDays(), false));
		}
		
		// The process is saved first, so the apply and any confirmation created below link to the
		// saved instance.
		agentWorkProcess = iAgentWorkProcessService.save(agentWorkProcess);
		agentWorkApply.setAgentWorkProcess(agentWorkProcess);
		
		// Status is matched by its display text. A 完成 status adds a new confirmation in the
		// Confirming state at version 0, and it is saved before the apply itself.
		if (agentWorkApply.getStatus().getDisplay().equals("完成")) {
			AgentWorkApplyConfirm agentWorkApplyConfirm = new AgentWorkApplyConfirm();
			agentWorkApplyConfirm.setAgentWorkApply(agentWorkApply);
			agentWorkApplyConfirm.setStatus(AgentWorkApplyConfirm.Status.Confirming);
			agentWorkApplyConfirm.setVersion(0);

			iAgentWorkApplyConfirmService.save(agentWorkApplyConfirm);
		}
		// When the status reads 初始, the process's back reason is copied into the apply's
		// description.
		if (agentWorkApply.getStatus().getDisplay().equals("初始")) {
			agentWorkApply.setDescription(agentWorkProcess.getBackReason());
		}
		return iAgentItemApplyService.save(agentWorkApply);
	}

}
