/*
 * Extends AgentWork with two lists of AgentPaper, the member's own papers and the agent's papers,
 * so one object carries both with the inherited work fields; the setters keep the caller's list
 * references rather than copies.
 */
package com.evvirio.elcms.agent.model.view;

import com.evvirio.elcms.agent.model.AgentPaper;
import com.evvirio.elcms.agent.model.AgentWork;

import java.util.List;

public class AgentWorkCond extends AgentWork {
	private static final long serialVersionUID = 7381257327113296609L;
	private List<AgentPaper> oneSelfPaperList;// 自身证照
	private List<AgentPaper> agentPaperList;// 代理证照

	public List<AgentPaper> getOneSelfPaperList() {
		return oneSelfPaperList;
	}

	public void setOneSelfPaperList(List<AgentPaper> oneSelfPaperList) {
		this.oneSelfPaperList = oneSelfPaperList;
	}

	public List<AgentPaper> getAgentPaperList() {
		return agentPaperList;
	}

	public void setAgentPaperList(List<AgentPaper> agentPaperList) {
		this.agentPaperList = agentPaperList;
	}
}
