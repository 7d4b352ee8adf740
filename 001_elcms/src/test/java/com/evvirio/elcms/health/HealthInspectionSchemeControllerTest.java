/*
 * Checks the health plan endpoints for one member. Two plans are saved, and the first is checked
 * in the table for the user and set date the server fills in. Plans are then listed by member,
 * filtered by target and searched. The first plan is partly updated and then deleted.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Members' health plans: set (dated and signed by the current user), queried, searched, updated,
 * deleted.
 */
public class HealthInspectionSchemeControllerTest extends HealthTestBase {

	@Test
	public void plansAreSetQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String m = String.valueOf(member(unique("方案"), null));
		String walk = unique("每日散步"), swim = unique("每周游泳");
		long first = pk(post("/api/healthinspectionscheme/save").param("member", m).param("targetRecord", "血压低于140")
				.param("sportSuggestion", walk), admin, "$.pkHealthInspectionScheme");
		pk(post("/api/healthinspectionscheme/save").param("member", m).param("targetRecord", "体重低于70")
				.param("sportSuggestion", swim), admin, "$.pkHealthInspectionScheme");
		// pkUser 1 and a set date are stored, though the request sent neither.
		Assert.assertEquals(1, count("select count(*) from health_healthinspectionscheme where pkHealthInspectionScheme = ?"
				+ " and pkUser = 1 and setDate is not null", first));

		// Both sport suggestions are listed for the member, in no asserted order.
		mvc.perform(get("/api/healthinspectionscheme/queryByPKMember/" + m).session(admin))
				.andExpect(jsonPath("$[*].sportSuggestion", containsInAnyOrder(walk, swim)));
		mvc.perform(get("/api/healthinspectionscheme/query").session(admin).param("member.pkMember", m).param("targetRecord", "体重低于70"))
				.andExpect(jsonPath("$[*].sportSuggestion", contains(swim)));
		mvc.perform(get("/api/healthinspectionscheme/search").session(admin).param("s", walk))
				.andExpect(jsonPath("$[*].pkHealthInspectionScheme", hasItem((int) first)));

		// The update sends only the key, version 0 and a new target; the answer still holds the
		// first plan's sport suggestion, so fields left out are kept.
		mvc.perform(post("/api/healthinspectionscheme/save").session(admin).param("pkHealthInspectionScheme", String.valueOf(first))
				.param("version", "0").param("targetRecord", "血压低于130")).andExpect(jsonPath("$.sportSuggestion").value(walk));
		// Querying by the new target finds the first plan, so the change was stored.
		mvc.perform(get("/api/healthinspectionscheme/query").session(admin).param("member.pkMember", m).param("targetRecord", "血压低于130"))
				.andExpect(jsonPath("$[*].pkHealthInspectionScheme", contains((int) first)));
		mvc.perform(post("/api/healthinspectionscheme/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete only the second plan's suggestion remains.
		mvc.perform(get("/api/healthinspectionscheme/queryByPKMember/" + m).session(admin))
				.andExpect(jsonPath("$[*].sportSuggestion", contains(swim)));
	}
}
