/*
 * Checks approval settings keyed by a number of days. Two settings take random day counts far
 * above any real stay so that runs do not collide. A query whose days and daysEnd are equal finds
 * one setting, and saving the same days again is rejected. The other setting is changed to days +
 * 2 through a save bound to its key. After the delete, the listed community administrators are
 * compared, as sets of pkUser, with the users of role 4 read from the database.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Who approves a guest's stay of how many days: set per number of days (one setting a number),
 * found, changed, deleted; the community administrators to choose from are listed.
 */
public class ShackApplyApproveSettingControllerTest extends HappinessTestBase {

	@Test
	public void settingsAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// numbers of days of their own, far above any real stay
		int days = 100000 + ThreadLocalRandom.current().nextInt(1000000);
		// The two settings hold days and days + 1, e.g. 100500 and 100501.
		long week = pk(post("/api/shackapplyapprovesetting/save").param("days", String.valueOf(days)).param("approver", "1"), admin,
				"$.pkShackApplyApproveSetting");
		long month = pk(post("/api/shackapplyapprovesetting/save").param("days", String.valueOf(days + 1)).param("approver", "1"),
				admin, "$.pkShackApplyApproveSetting");
		// days and daysEnd both equal to days make a one-value range, so the days + 1 setting
		// stays out.
		mvc.perform(get("/api/shackapplyapprovesetting/query").session(admin).param("days", String.valueOf(days))
				.param("daysEnd", String.valueOf(days)))
				.andExpect(jsonPath("$[*].pkShackApplyApproveSetting", containsInAnyOrder((int) week)));

		// A second setting with the same days is refused, and the reason is given in exMessage.
		mvc.perform(post("/api/shackapplyapprovesetting/save").session(admin).param("days", String.valueOf(days)).param("approver", "1"))
				.andExpect(jsonPath("$.exMessage").value("此暂住天数已经存在，请更换暂住天数！"));
		// Only days is sent; days + 2 (e.g. 100502) differs from both earlier values, so the
		// duplicate check does not fire.
		mvc.perform(ref(post("/api/shackapplyapprovesetting/save"), "", "life_shackapplyapprovesetting",
				"pkShackApplyApproveSetting", month).session(admin).param("days", String.valueOf(days + 2)))
				.andExpect(jsonPath("$.days").value(days + 2));

		// After deleting week the one-value query for days must come back empty.
		mvc.perform(post("/api/shackapplyapprovesetting/" + week + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/shackapplyapprovesetting/query").session(admin).param("days", String.valueOf(days))
				.param("daysEnd", String.valueOf(days)))
				.andExpect(jsonPath("$", hasSize(0)));

		// the community administrators are the users of role 4
		Set<Long> expected = new HashSet<Long>(jdbc.queryForList("select pkUser from sm_user_role where pkRole = 4", Long.class));
		// Sets are compared because the listing and the SQL rows need not share an order.
		Set<Long> listed = new HashSet<Long>();
		for (Map<String, Object> u : list(get("/api/shackapplyapprovesetting/queryCommunityAdministrator")
				.param("fetchProperties", "pkUser"), admin)) {
			// A JSON number may be parsed as Integer or Long, so it is read through Number.
			listed.add(((Number) u.get("pkUser")).longValue());
		}
		// Equal sets mean no role-4 user is missing from the listing and nobody else is added.
		assertEquals(expected, listed);
	}
}
