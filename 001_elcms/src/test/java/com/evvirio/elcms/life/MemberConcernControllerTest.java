/*
 * Marks two members under concern with the admin session, lists the marks per member, deletes one,
 * and lists again. Member m is marked twice, so the listing shows that a member can carry several
 * marks and that deleting one leaves the rest. The other member's single mark shows that each
 * listing keeps to its own member.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Members under concern: marked, listed per member, unmarked.
 */
public class MemberConcernControllerTest extends HappinessTestBase {

	@Test
	public void concernsAreMarkedListedAndRemoved() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("关注会员")), other = member(unique("关注会员"));
		long first = pk(post("/api/memberconcern/save").param("member", String.valueOf(m)), admin, "$.pkMemberConcern");
		// A second save for the same member makes a new mark with its own key, rather than being
		// refused or merged.
		long second = pk(post("/api/memberconcern/save").param("member", String.valueOf(m)), admin, "$.pkMemberConcern");
		long others = pk(post("/api/memberconcern/save").param("member", String.valueOf(other)), admin, "$.pkMemberConcern");
		mvc.perform(get("/api/memberconcern/query").session(admin).param("pkMember", String.valueOf(m)))
				.andExpect(jsonPath("$[*].pkMemberConcern", containsInAnyOrder((int) first, (int) second)));
		// The other member's listing holds only its own mark, and none of m's two.
		mvc.perform(get("/api/memberconcern/query").session(admin).param("pkMember", String.valueOf(other)))
				.andExpect(jsonPath("$[*].pkMemberConcern", containsInAnyOrder((int) others)));

		// Only the first mark is deleted.
		mvc.perform(post("/api/memberconcern/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The second mark of m survives the deletion of the first.
		mvc.perform(get("/api/memberconcern/query").session(admin).param("pkMember", String.valueOf(m)))
				.andExpect(jsonPath("$[*].pkMemberConcern", containsInAnyOrder((int) second)));
	}
}
