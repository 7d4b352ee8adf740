/*
 * Orders milk twice for one member and once for another with the admin session. It lists the
 * orders per member, saves one order again with a new start, and cancels the other. The stored
 * start date is read back with SQL to confirm that saving again changed the existing row.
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
 * Milk ordered for members: ordered, listed per member, moved to another start, cancelled.
 */
public class MilkControllerTest extends HappinessTestBase {

	@Test
	public void milkIsOrderedListedChangedAndCancelled() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("订奶会员")), other = member(unique("订奶会员"));
		// Dates are sent without zero padding, for example 2026-12-1.
		long first = pk(post("/api/milk/add").param("member", String.valueOf(m)).param("startTime", "2026-12-1"), admin, "$.pkMilk");
		long second = pk(post("/api/milk/add").param("member", String.valueOf(m)).param("startTime", "2027-1-1"), admin, "$.pkMilk");
		pk(post("/api/milk/add").param("member", String.valueOf(other)).param("startTime", "2026-12-1"), admin, "$.pkMilk");
		// The other member's order is not listed for m.
		mvc.perform(get("/api/milk/queryByMemberPK/" + m).session(admin))
				.andExpect(jsonPath("$[*].pkMilk", containsInAnyOrder((int) first, (int) second)));

		// Posting add with the second order's key keeps that key, so the order is updated rather
		// than added.
		mvc.perform(ref(post("/api/milk/add"), "", "life_memmilk", "pkMilk", second).session(admin).param("member", String.valueOf(m))
				.param("startTime", "2027-2-1")).andExpect(jsonPath("$.pkMilk").value((int) second));
		// The stored start reads back padded: 2027-2-1 as sent becomes 2027-02-01.
		org.junit.Assert.assertEquals("2027-02-01", jdbc.queryForObject(
				"select date_format(startTime, '%Y-%m-%d') from life_memmilk where pkMilk = ?", String.class, second));

		mvc.perform(post("/api/milk/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the second order remains after the first is cancelled.
		mvc.perform(get("/api/milk/queryByMemberPK/" + m).session(admin))
				.andExpect(jsonPath("$[*].pkMilk", containsInAnyOrder((int) second)));
	}
}
