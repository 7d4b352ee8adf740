/*
 * Extends AgentWorkApply with two lists of AgentPaperGather, one for the applicant's own papers
 * and one for the agent's, so a single object carries both along with the inherited fields.
 */
package com.evvirio.elcms.agent.model.view;

import com.evvirio.elcms.agent.model.AgentPaperGather;
import com.evvirio.elcms.agent.model.AgentWorkApply;

import java.util.List;

public class AgentWorkApplyCond extends AgentWorkApply {
	private static final long serialVersionUID = -374689168761878841L;
	private List<AgentPaperGather> oneSelfWorkGatherList;// 自身证照汇总
	private List<AgentPaperGather> agentWorkGatherList;// 代理证照汇总

	public List<AgentPaperGather> getOneSelfWorkGatherList() {
		return oneSelfWorkGatherList;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to that list are seen through
	 * this object.
	 */
	public void setOneSelfWorkGatherList(
			List<AgentPaperGather> oneSelfWorkGatherList) {
		this.oneSelfWorkGatherList = oneSelfWorkGatherList;
	}

	public List<AgentPaperGather> getAgentWorkGatherList() {
		return agentWorkGatherList;
	}

	public void setAgentWorkGatherList(
			List<AgentPaperGather> agentWorkGatherList) {
		this.agentWorkGatherList = agentWorkGatherList;
	}

}
