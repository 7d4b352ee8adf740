/*
 * Drives the agent work application endpoints through MockMvc with an admin session, then checks
 * what they leave through JDBC and, for loading, through a Hibernate session. Fixtures are built
 * in order: a room and its signing, a work needing two paper types, a member of the signing, then
 * applications of that member for that work. Every update sends the version column read from the
 * row just before it, so consecutive saves on one row each carry the version the last one left.
 */
package com.evvirio.elcms.agent;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.agent.model.AgentPaper.PaperSource;
import com.evvirio.elcms.agent.model.AgentWorkApply;

/**
 * Applications for agent works: saved with the papers gathered, queried by member and status,
 * searched, handed over, processed to the end (which opens a confirmation), deleted; and the
 * working-day count behind the expected completion dates; edited and loaded again, the member's
 * own papers and the agent's stand apart.
 */
public class AgentWorkApplyControllerTest extends AgentTestBase {

	@Test
	public void applicationsAreSavedQueriedProcessedAndDeleted() throws Exception {
		// Each helper returns the key the next one needs: the signing for the member, the paper
		// types and the work for the applications.
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long work = work(admin, unique("W"), paperType(admin, unique("身份证")), paperType(admin, unique("户口本")));
		long member = member(admin, signing, unique("张"));
		// The two descriptions differ, so a search by one of them can pick out a single
		// application.
		String d1 = unique("bz"), d2 = unique("bk");
		long a1 = apply(admin, work, member, d1);
		long a2 = apply(admin, work, member, d2);
		// Saving an application adds one gather row per paper type of its work, two here.
		assertEquals(2, count("select count(*) from agent_paper_gather where agentWorkApply = ?", a1));

		// Querying by member returns both applications in any order, while searching by d2 returns
		// a2 alone.
		mvc.perform(get("/api/agentworkapply/query").session(admin).param("member.pkMember", String.valueOf(member)))
				.andExpect(jsonPath("$[*].pkAgentWorkApply", containsInAnyOrder((int) a1, (int) a2)));
		mvc.perform(get("/api/agentworkapply/search").session(admin).param("s", d2))
				.andExpect(jsonPath("$[*].pkAgentWorkApply", contains((int) a2)));

		// taken in hand: only the status changes, the gathered papers stay
		mvc.perform(post("/api/agentworkapply/saveStatus").session(admin).param("pkAgentWorkApply", String.valueOf(a1))
				.param("status", "Transacting").param("version", version("agent_workapply", "pkAgentWorkApply", a1)))
				.andExpect(jsonPath("$.status.key").value("Transacting"));
		assertEquals(2, count("select count(*) from agent_paper_gather where agentWorkApply = ?", a1));
		// With the status filter added to the member query only a1 comes back; a2 keeps the status
		// it was saved with.
		mvc.perform(get("/api/agentworkapply/query").session(admin).param("member.pkMember", String.valueOf(member))
				.param("status", "Transacting")).andExpect(jsonPath("$[*].pkAgentWorkApply", contains((int) a1)));

		// processed to the end on Friday 2026-12-11: done three working days later, reminded one day before
		mvc.perform(post("/api/agentworkapplyprocess/save").session(admin).param("pkAgentWorkApply", String.valueOf(a1))
				.param("version", version("agent_workapply", "pkAgentWorkApply", a1))
				.param("status", "Ended").param("agentWorkProcess.transactDate", "2026-12-11")
				.param("agentWorkProcess.processUser.pkUser", "1").param("agentWorkProcess.processUser.version", adminVersion())
				.param("agentWorkProcess.remind", "true").param("agentWorkProcess.numOfAdvanceRemindDays", "1")
				.param("agentWorkProcess.transactionResult", "true"))
				.andExpect(jsonPath("$.status.key").value("Ended"));
		// The process row is reached from the application through pkAgentWorkProcess, so the join
		// reads the dates the process save wrote for a1.
		Map<String, Object> process = jdbc.queryForMap("select p.expectedCompletionDate, p.remindDate from agent_workprocess p"
				+ " join agent_workapply a on a.pkAgentWorkProcess = p.pkAgentWorkProcess where a.pkAgentWorkApply = ?", a1);
		// Formatting to yyyy-MM-dd drops any time of day, so the stored dates are compared by day
		// only.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// From a Friday, three working days skip Saturday and Sunday and land on the Wednesday;
		// one day earlier gives the Tuesday as remind date.
		assertEquals("2026-12-16", day.format(process.get("expectedCompletionDate")));
		assertEquals("2026-12-15", day.format(process.get("remindDate")));
		// Ending the process also opens exactly one confirmation for the application, in
		// Confirming status.
		assertEquals(1, count("select count(*) from agent_workapplyconfirm where pkAgentWorkApply = ? and status = 'Confirming'", a1));

		// a working-day count over the weekend
		mvc.perform(get("/api/agentworkapply/getDate").session(admin).param("transactDate", "2026-12-11").param("days", "1"))
				.andExpect(content().string(String.valueOf(day.parse("2026-12-14").getTime())));

		// Deleting a2 must remove the application and its gathered papers, checked by the two
		// counts below.
		mvc.perform(post("/api/agentworkapply/" + a2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from agent_workapply where pkAgentWorkApply = ?", a2));
		// A zero here shows the gather rows go with their application instead of being left
		// behind.
		assertEquals(0, count("select count(*) from agent_paper_gather where agentWorkApply = ?", a2));
	}

	@Test
	public void gatheredPapersLoadApartByTheirSource() throws Exception {
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long work = work(admin, unique("W"), paperType(admin, unique("身份证")), paperType(admin, unique("户口本")));
		// One application of a work with two paper types, so it starts with two gather rows, one
		// per source.
		long apply = apply(admin, work, member(admin, signing, unique("张")), unique("bz"));

		// edited with both papers now gathered: each row stays, the agent's is marked
		String gather = "select g.pkAgentPaperGather from agent_paper_gather g join agent_paper p on p.pkAgentPaper = g.pkAgentPaper"
				+ " where g.agentWorkApply = ? and p.paperSource = ?", paper = "select pkAgentPaper from agent_paper_gather where pkAgentPaperGather = ?";
		// The join on agent_paper splits the application's gather rows by paper source: one key
		// for the member's own paper, one for the agent's.
		long own = count(gather, apply, "oneself"), agents = count(gather, apply, "agent");
		// The paper keys are read from each gather row so the save can send them with their
		// versions.
		long ownPaper = count(paper, own), agentPaper = count(paper, agents);
		// Each list entry sends the gather row's key and version plus its paper's key and version;
		// the member's own paper goes in oneSelfWorkGatherList and the agent's in
		// agentWorkGatherList, both with gather true.
		mvc.perform(post("/api/agentworkapply/save").session(admin).param("pkAgentWorkApply", String.valueOf(apply))
				.param("version", version("agent_workapply", "pkAgentWorkApply", apply))
				.param("oneSelfWorkGatherList[0].pkAgentPaperGather", String.valueOf(own))
				.param("oneSelfWorkGatherList[0].version", version("agent_paper_gather", "pkAgentPaperGather", own))
				.param("oneSelfWorkGatherList[0].agentPaper.pkAgentPaper", String.valueOf(ownPaper))
				.param("oneSelfWorkGatherList[0].agentPaper.version", version("agent_paper", "pkAgentPaper", ownPaper))
				.param("oneSelfWorkGatherList[0].gather", "true")
				.param("agentWorkGatherList[0].pkAgentPaperGather", String.valueOf(agents))
				.param("agentWorkGatherList[0].version", version("agent_paper_gather", "pkAgentPaperGather", agents))
				.param("agentWorkGatherList[0].agentPaper.pkAgentPaper", String.valueOf(agentPaper))
				.param("agentWorkGatherList[0].agentPaper.version", version("agent_paper", "pkAgentPaper", agentPaper))
				.param("agentWorkGatherList[0].gather", "true"))
				.andExpect(jsonPath("$.pkAgentWorkApply").value((int) apply));
		// Both gather rows now have gather set, the member's and the agent's alike.
		assertEquals(2, count("select count(*) from agent_paper_gather where agentWorkApply = ? and gather = 1", apply));

		// A session of its own loads the saved application, so the split comes from how its two
		// collections are mapped.
		Session session = wac.getBean(SessionFactory.class).openSession();
		try {
			AgentWorkApply a = (AgentWorkApply) session.get(AgentWorkApply.class, apply);
			// Each collection holds exactly one gather row, and the paper in it has the source
			// that collection is for.
			assertEquals(1, a.getOneSelfWorkGather().size());
			assertEquals(PaperSource.oneself, a.getOneSelfWorkGather().iterator().next().getAgentPaper().getPaperSource());
			assertEquals(1, a.getAgentWorkGather().size());
			assertEquals(PaperSource.agent, a.getAgentWorkGather().iterator().next().getAgentPaper().getPaperSource());
		} finally {
			// Closing in finally releases the session even when an assertion fails.
			session.close();
		}
	}
}
