/*
 * Test helpers that build agent works and applications through the HTTP save endpoints. work posts
 * a work with one paper the member brings and one the agent brings. apply looks up those two
 * agent_paper rows and posts an application that marks the member's paper as gathered and the
 * agent's as not. Every reference to a stored row is sent with that row's current version, read
 * just before the post, so call these helpers after the rows they refer to exist.
 */
package com.evvirio.elcms.agent;

import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;

/**
 * Agent works with one paper of the member's own and one of the agent's, and applications for
 * them by a member of a room.
 */
public abstract class AgentTestBase extends BasedocTestBase {

	/**
	 * The work number is reused as the short name, and the full name is 代办 followed by it. The
	 * super administrator (pkUser 1) is set as the user, with that user's current version. Returns
	 * the new pkAgentWork, or fails the test with the server's reply.
	 */
	protected long work(MockHttpSession admin, String no, long ownPaper, long agentPaper) throws Exception {
		return pk(postJson(admin, "/api/agentwork/save", "workNO", no, "shortName", no, "fullName", "代办" + no,
				"status", "InUse", "agentType", "Agency", "workType", "Life", "processingTime", "3", "fee", "20",
				"setUser.pkUser", "1", "setUser.version", adminVersion(), "oneSelfPaperList[0].papers.pkPaperType",
				String.valueOf(ownPaper), "oneSelfPaperList[0].papers.version", "0", "oneSelfPaperList[0].paperSource", "oneself",
				"agentPaperList[0].papers.pkPaperType", String.valueOf(agentPaper), "agentPaperList[0].papers.version", "0", "agentPaperList[0].paperSource",
				"agent"), "pkAgentWork");
	}

	/**
	 * The table and column names are concatenated into the SQL, so pass only fixed names.
	 * queryForObject throws when no row matches.
	 */
	protected String version(String table, String pkColumn, long pk) {
		return String.valueOf(jdbc.queryForObject("select version from " + table + " where " + pkColumn + " = ?",
				Integer.class, pk));
	}

	/** An application of the member for the work, with the work's own paper marked as gathered. */
	protected long apply(MockHttpSession admin, long work, long member, String description) throws Exception {
		// count expects a single value, so this only works while the work has exactly one paper of
		// each source, which is what work creates.
		long paper = count("select pkAgentPaper from agent_paper where agentWork = ? and paperSource = 'oneself'", work);
		long agents = count("select pkAgentPaper from agent_paper where agentWork = ? and paperSource = 'agent'", work);
		// Each referenced row (work, user, both papers) is sent with its version as read just
		// before the post. An older value would make the save fail.
		return pk(postJson(admin, "/api/agentworkapply/save", "agentWork.pkAgentWork", String.valueOf(work),
				"agentWork.version", version("agent_work", "pkAgentWork", work), "member.pkMember",
				String.valueOf(member), "applicant.pkUser", "1", "applicant.version", adminVersion(), "applyDate",
				"2026-12-10", "status", "Commited", "description", description,
				"oneSelfWorkGatherList[0].agentPaper.pkAgentPaper", String.valueOf(paper),
				"oneSelfWorkGatherList[0].agentPaper.version", version("agent_paper", "pkAgentPaper", paper),
				"oneSelfWorkGatherList[0].gather", "true", "agentWorkGatherList[0].agentPaper.pkAgentPaper",
				String.valueOf(agents), "agentWorkGatherList[0].agentPaper.version",
				version("agent_paper", "pkAgentPaper", agents), "agentWorkGatherList[0].gather", "false"),
				"pkAgentWorkApply");
	}
}
