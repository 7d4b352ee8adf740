/*
 * Orders newspapers for two members with the admin session, lists them per member, cancels one,
 * and lists again. Member m gets two orders, so the final listing shows that cancelling one leaves
 * the other in place, and the other member's listing shows that each listing keeps to its member.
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
 * Newspapers ordered for members: ordered, listed per member, cancelled.
 */
public class NewspaperControllerTest extends HappinessTestBase {

	@Test
	public void newspapersAreOrderedListedAndCancelled() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("订报会员")), other = member(unique("订报会员"));
		// No field besides the member is sent, and each save still makes a new order with its own
		// key.
		long first = pk(post("/api/newspaper/add").param("member", String.valueOf(m)), admin, "$.pkNewspaper");
		long second = pk(post("/api/newspaper/add").param("member", String.valueOf(m)), admin, "$.pkNewspaper");
		long others = pk(post("/api/newspaper/add").param("member", String.valueOf(other)), admin, "$.pkNewspaper");
		mvc.perform(get("/api/newspaper/queryByMemberPK/" + m).session(admin))
				.andExpect(jsonPath("$[*].pkNewspaper", containsInAnyOrder((int) first, (int) second)));
		// The other member's listing holds only its own order.
		mvc.perform(get("/api/newspaper/queryByMemberPK/" + other).session(admin))
				.andExpect(jsonPath("$[*].pkNewspaper", containsInAnyOrder((int) others)));

		// Only the first order of m is cancelled.
		mvc.perform(post("/api/newspaper/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The second order of m survives the cancellation.
		mvc.perform(get("/api/newspaper/queryByMemberPK/" + m).session(admin))
				.andExpect(jsonPath("$[*].pkNewspaper", containsInAnyOrder((int) second)));
	}
}
