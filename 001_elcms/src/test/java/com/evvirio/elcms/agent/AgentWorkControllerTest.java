/*
 * Checks the agent work endpoints against the database. Two works with the same two paper types
 * are saved, then the first is found by number and status and the second by full-text search. The
 * first is then disused through saveStatus and the second deleted. Row counts on agent_paper show
 * that the papers stay when the status changes and go away when the work is deleted.
 */
package com.evvirio.elcms.agent;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;


/**
 * Agent works with the papers the member and the agent bring: saved, queried by status,
 * searched, stopped, deleted.
 */
public class AgentWorkControllerTest extends AgentTestBase {

	@Test
	public void agentWorksAreSavedQueriedStoppedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Both works share these two paper types, one from each source.
		long id = paperType(admin, unique("身份证")), book = paperType(admin, unique("户口本"));
		String no1 = unique("W"), no2 = unique("W");
		long w1 = work(admin, no1, id, book);
		long w2 = work(admin, no2, id, book);
		// work stores one paper row per source, so the member's side has 1 row and the work has 2
		// in all.
		assertEquals(1, count("select count(*) from agent_paper where agentWork = ? and paperSource = 'oneself'", w1));
		assertEquals(2, count("select count(*) from agent_paper where agentWork = ?", w1));

		mvc.perform(get("/api/agentwork/query").session(admin).param("workNO", no1))
				.andExpect(jsonPath("$[*].pkAgentWork", contains((int) w1)))
				.andExpect(jsonPath("$[0].status.key").value("InUse"));
		mvc.perform(get("/api/agentwork/search").session(admin).param("s", no2))
				.andExpect(jsonPath("$[*].pkAgentWork", contains((int) w2)));

		// stopped with saveStatus: the papers stay as they were
		mvc.perform(post("/api/agentwork/saveStatus").session(admin).param("pkAgentWork", String.valueOf(w1))
				.param("status", "Disused").param("version", version("agent_work", "pkAgentWork", w1))).andExpect(jsonPath("$.status.key").value("Disused"));
		// saveStatus only changed the status; both paper rows are still there.
		assertEquals(2, count("select count(*) from agent_paper where agentWork = ?", w1));
		// The query combines status and number, so only the disused first work matches.
		mvc.perform(get("/api/agentwork/query").session(admin).param("status", "Disused").param("workNO", no1))
				.andExpect(jsonPath("$[*].pkAgentWork", contains((int) w1)));

		mvc.perform(post("/api/agentwork/" + w2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from agent_work where pkAgentWork = ?", w2));
		// Deleting a work also removes its paper rows; none are left for w2.
		assertEquals(0, count("select count(*) from agent_paper where agentWork = ?", w2));
	}
}
