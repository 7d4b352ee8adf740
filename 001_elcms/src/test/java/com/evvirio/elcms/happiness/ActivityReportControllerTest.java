/*
 * Drives the activity report endpoints through MockMvc against the database. One member and one
 * activity open to that member are set up, and two reports are saved for them. The same two keys
 * are then followed through the by-activity query, the newest-reports query, an update and a
 * delete, with jdbc reads of hpy_activityreport confirming what was stored. The steps depend on
 * order: the update targets the second report, and the last query expects only that report once
 * the first is deleted.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;


/**
 * Reports on an activity: written for members, found by activity and among the newest, changed,
 * deleted; the writer defaults to the signed-in user.
 */
public class ActivityReportControllerTest extends HappinessTestBase {

	@Test
	public void reportsAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkMember = member(unique("报告会员"));
		String theme = unique("茶话会");
		// The activity started a day ago and runs two hours. It took registrations from three days
		// to one hour before its start, and the member is its only attendee.
		long pkActivity = activity(admin, theme, "happiness", DateUtils.addDays(new Date(), -1), pkMember);
		long first = pk(post("/api/activityreport/save").param("activity", String.valueOf(pkActivity))
				.param("member", String.valueOf(pkMember)).param("type", "参与").param("description", "积极发言")
				.param("date", String.valueOf(new Date().getTime())), admin, "$.pkActivityReport");
		// Unlike the first report, this one sends no date.
		long second = pk(post("/api/activityreport/save").param("activity", String.valueOf(pkActivity))
				.param("member", String.valueOf(pkMember)).param("type", "表演").param("description", "独唱"), admin,
				"$.pkActivityReport");
		// Neither report sends a writer, so the stored pkUser of 1 is the signed-in user's key,
		// the same key building() grants buildings to.
		assertEquals(Long.valueOf(1), jdbc.queryForObject("select pkUser from hpy_activityreport where pkActivityReport = ?",
				Long.class, first));

		// containsInAnyOrder needs exactly these two keys, so any other report under the activity
		// fails it. Keys are cast to int because JsonPath reads small JSON numbers back as
		// Integer.
		mvc.perform(get("/api/activityreport/query").session(admin).param("activity", String.valueOf(pkActivity)))
				.andExpect(jsonPath("$[*].pkActivityReport", containsInAnyOrder((int) first, (int) second)));
		mvc.perform(get("/api/activityreport/query").session(admin).param("activity", String.valueOf(pkActivity))
				.param("type", "表演")).andExpect(jsonPath("$[*].description", containsInAnyOrder("独唱")));
		// hasItems rather than an exact match, because reports written elsewhere can also be among
		// the newest.
		mvc.perform(get("/api/activityreport/queryactivityreport").session(admin).param("num", "50"))
				.andExpect(jsonPath("$[*].pkActivityReport", hasItems((int) first, (int) second)));
		// fetchProperties asks for the nested activity theme. find fails unless exactly one record
		// has the first report's key.
		Map<String, Object> newest = find(list(get("/api/activityreport/queryactivityreport").param("num", "50")
				.param("fetchProperties", "pkActivityReport,activity.theme"), admin),
				"pkActivityReport", first);
		assertEquals(newest.toString(), theme, ((Map<?, ?>) newest.get("activity")).get("theme"));

		// With an empty prop, ref sends pkActivityReport, plus the current version if the table
		// has that column, so this save changes the second report instead of adding a third. All
		// other fields are sent again.
		mvc.perform(ref(post("/api/activityreport/save"), "", "hpy_activityreport", "pkActivityReport", second).session(admin)
				.param("activity", String.valueOf(pkActivity)).param("member", String.valueOf(pkMember)).param("type", "表演")
				.param("description", "合唱")).andExpect(jsonPath("$.description").value("合唱"));
		assertEquals("合唱", jdbc.queryForObject("select description from hpy_activityreport where pkActivityReport = ?",
				String.class, second));

		// After this delete, only the second report is left under the activity.
		mvc.perform(post("/api/activityreport/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/activityreport/query").session(admin).param("activity", String.valueOf(pkActivity)))
				.andExpect(jsonPath("$[*].pkActivityReport", containsInAnyOrder((int) second)));
	}
}
