/*
 * The test moves an agent application through its statuses over the HTTP API, using an admin
 * session. It first makes two paper types, a service category that needs both, and a member, and
 * then saves two applications in WillCollect. Resaving the first application with collected papers
 * moves it to WillHandle once every needed paper is listed, and each statusedit post then steps it
 * forward, first to WillReturn and then to Completed. The status helper reads each stored status
 * straight from the table. Finally the second application is deleted, which leaves the member with
 * no WillCollect application.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Errands run for members: an application asks for the papers its service needs; once as many
 * papers are collected it waits to be handled, then for the papers to go back, then it is done.
 */
public class AgentApplyControllerTest extends HappinessTestBase {

	/**
	 * Reads agentStatus from the row by its key; queryForObject throws if no row matches, so this
	 * helper cannot check an application that has been deleted.
	 */
	private String status(long pk) {
		return jdbc.queryForObject("select agentStatus from life_agentapply where pkAgentApply = ?", String.class, pk);
	}

	@Test
	public void applicationsGoFromCollectingToCompleted() throws Exception {
		MockHttpSession admin = admin();
		String idCard = unique("身份证"), hukou = unique("户口本");
		// These are the two paper types the category requires; their names are kept so the
		// material query below can match them.
		long pkIdCard = pk(post("/api/papertype/save").param("name", idCard), admin, "$.pkPaperType");
		long pkHukou = pk(post("/api/papertype/save").param("name", hukou), admin, "$.pkPaperType");
		long pension = pk(post("/api/servicecategory/save").param("name", unique("养老金认证"))
				.param("paperType", String.valueOf(pkIdCard), String.valueOf(pkHukou)), admin, "$.pkServiceCategory");
		long pkMember = member(unique("代办会员"));

		long apply = pk(post("/api/agentapply/save").param("member", String.valueOf(pkMember))
				.param("serviceCategory", String.valueOf(pension)).param("agentStatus", "WillCollect")
				.param("paperType", String.valueOf(pkIdCard), String.valueOf(pkHukou)).param("description", "年审"), admin,
				"$.pkAgentApply");
		// A second application with one paper stays in WillCollect, so the status query returns
		// both applications; it is also the one deleted at the end.
		long other = pk(post("/api/agentapply/save").param("member", String.valueOf(pkMember))
				.param("serviceCategory", String.valueOf(pension)).param("agentStatus", "WillCollect")
				.param("paperType", String.valueOf(pkIdCard)), admin, "$.pkAgentApply");
		// createDate is filled in on save although the request never sends it.
		assertEquals(1, count("select count(*) from life_agentapply where pkAgentApply = ? and createDate is not null", apply));

		// querymaterial returns the service category, and fetchProperties asks for the nested
		// paperType.name, so both names are matched in any order.
		mvc.perform(get("/api/agentapply/querymaterial").session(admin).param("pkServiceCategory", String.valueOf(pension))
				.param("fetchProperties", "pkServiceCategory,name,paperType.name"))
				.andExpect(jsonPath("$[0].paperType[*].name", containsInAnyOrder(idCard, hukou)));
		mvc.perform(get("/api/agentapply/query").session(admin).param("member", String.valueOf(pkMember))
				.param("agentStatus", "WillCollect"))
				.andExpect(jsonPath("$[*].pkAgentApply", containsInAnyOrder((int) apply, (int) other)));

		// one paper of two collected: still collecting; both: waiting to be handled
		mvc.perform(ref(post("/api/agentapply/save"), "", "life_agentapply", "pkAgentApply", apply).session(admin)
				.param("member", String.valueOf(pkMember)).param("serviceCategory", String.valueOf(pension))
				.param("agentStatus", "WillCollect").param("paperType", String.valueOf(pkIdCard), String.valueOf(pkHukou))
				.param("materialCollected", String.valueOf(pkIdCard)));
		// Both saves send WillCollect, so the stored status comes from the papers collected
		// against those required; with one of two collected it stays WillCollect.
		assertEquals("WillCollect", status(apply));
		// With two of two papers collected, the application becomes WillHandle even though the
		// request still sends WillCollect.
		mvc.perform(ref(post("/api/agentapply/save"), "", "life_agentapply", "pkAgentApply", apply).session(admin)
				.param("member", String.valueOf(pkMember)).param("serviceCategory", String.valueOf(pension))
				.param("agentStatus", "WillCollect").param("paperType", String.valueOf(pkIdCard), String.valueOf(pkHukou))
				.param("materialCollected", String.valueOf(pkIdCard), String.valueOf(pkHukou)));
		assertEquals("WillHandle", status(apply));
		// statusedit takes only the key and advances the application by one step per call:
		// WillHandle to WillReturn here, then WillReturn to Completed on the next call.
		mvc.perform(post("/api/agentapply/statusedit").session(admin).param("pkAgentApply", String.valueOf(apply)))
				.andExpect(jsonPath("$.msg").value("提交成功"));
		assertEquals("WillReturn", status(apply));
		mvc.perform(post("/api/agentapply/statusedit").session(admin).param("pkAgentApply", String.valueOf(apply)));
		assertEquals("Completed", status(apply));
		// Filtering by Completed now finds only the first application.
		mvc.perform(get("/api/agentapply/query").session(admin).param("member", String.valueOf(pkMember))
				.param("agentStatus", "Completed")).andExpect(jsonPath("$[*].pkAgentApply", containsInAnyOrder((int) apply)));

		// After the second application is deleted, the member has no WillCollect application left,
		// because the first has moved on to Completed.
		mvc.perform(post("/api/agentapply/" + other + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/agentapply/query").session(admin).param("member", String.valueOf(pkMember))
				.param("agentStatus", "WillCollect")).andExpect(jsonPath("$", hasSize(0)));
	}
}
