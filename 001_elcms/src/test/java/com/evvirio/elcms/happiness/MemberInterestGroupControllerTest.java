/*
 * Tests member-in-group rows on their own, without a group, by saving one member twice: once as
 * Headman and once as Leaguer. Queries filter by member, role and status, and search matches on
 * the member's name. An update by key that sends only the status shows the role keeps its value.
 * After the Leaguer row is deleted, no closed row remains for the member.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's places in interest groups: joined, found by member and role, closed, deleted.
 */
public class MemberInterestGroupControllerTest extends HappinessTestBase {

	@Test
	public void membershipsAreSavedQueriedClosedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String name = unique("组员");
		long pkMember = member(name);
		long leader = pk(post("/api/memberinterestgroup/save").param("member", String.valueOf(pkMember))
				.param("memRole", "Headman").param("status", "Normal"), admin, "$.pkMemberInterestGroup");
		long fellow = pk(post("/api/memberinterestgroup/save").param("member", String.valueOf(pkMember))
				.param("memRole", "Leaguer").param("status", "Normal"), admin, "$.pkMemberInterestGroup");

		mvc.perform(get("/api/memberinterestgroup/query").session(admin).param("member", String.valueOf(pkMember)))
				.andExpect(jsonPath("$[*].pkMemberInterestGroup", containsInAnyOrder((int) leader, (int) fellow)));
		// The role filter narrows the member's two rows to the leader.
		mvc.perform(get("/api/memberinterestgroup/query").session(admin).param("member", String.valueOf(pkMember))
				.param("memRole", "Headman")).andExpect(jsonPath("$[*].pkMemberInterestGroup", containsInAnyOrder((int) leader)));
		// Search may also match rows from other runs, so only the presence of the leader is
		// checked.
		mvc.perform(get("/api/memberinterestgroup/search").session(admin).param("s", name))
				.andExpect(jsonPath("$[*].pkMemberInterestGroup", hasItem((int) leader)));
		mvc.perform(get("/api/memberinterestgroup/search").session(admin).param("s", name).param("memRole", "Headman"))
				.andExpect(jsonPath("$[*].pkMemberInterestGroup", hasItem((int) leader)))
				.andExpect(jsonPath("$[*].pkMemberInterestGroup", not(hasItem((int) fellow))));

		// leaving keeps the row, closed; the role stays as it was
		mvc.perform(ref(post("/api/memberinterestgroup/save"), "", "hpy_meminterestgroup", "pkMemberInterestGroup", fellow)
				.session(admin).param("status", "Close")).andExpect(jsonPath("$.status.key").value("Close"))
				.andExpect(jsonPath("$.memRole.key").value("Leaguer"));
		// The closed row now drops out of the Normal filter, leaving the leader.
		mvc.perform(get("/api/memberinterestgroup/query").session(admin).param("member", String.valueOf(pkMember))
				.param("status", "Normal")).andExpect(jsonPath("$[*].pkMemberInterestGroup", containsInAnyOrder((int) leader)));

		mvc.perform(post("/api/memberinterestgroup/" + fellow + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// The only closed row was the one just deleted, so the Close filter finds none.
		mvc.perform(get("/api/memberinterestgroup/query").session(admin).param("member", String.valueOf(pkMember))
				.param("status", "Close")).andExpect(jsonPath("$", hasSize(0)));
	}
}
