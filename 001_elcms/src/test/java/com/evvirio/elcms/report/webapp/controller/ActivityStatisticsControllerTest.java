/*
 * Builds a room, a signing and two members, then two activities of one unique type, one hour and
 * one hour plus a minute from now. Members sign up to both activities, and only a's sign-ups are
 * confirmed as attended. The test then reads the activity statistics for a three-hour window
 * starting now: the per-type totals, the activity and member breakdowns, and the per-activity
 * sign-up view. It also compares this month's activity count against the database and checks that
 * a missing start is refused. Every check depends on the sign-ups and confirmations made earlier
 * in the same test.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.hamcrest.Matchers.containsString;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Activity statistics counted from activities and sign-ups made through /api/activity/save,
 * /api/activitysignup/save and /saveactual for members made through /api/member/save.
 */
public class ActivityStatisticsControllerTest extends ReportTestBase {

	/**
	 * Saves an activity lasting one hour (3,600,000 ms) from start. Registration runs from two
	 * hours (7,200,000 ms) to half an hour (1,800,000 ms) before start, with room for 10 and a
	 * queue of 5. Returns the key the response carries.
	 */
	private long activity(MockHttpSession s, String type, long start, String... members) throws Exception {
		JsonNode a = json(mvc.perform(post("/api/activity/save").session(s).param("theme", unique("主题")).param("type", type)
				.param("activityStartTime", String.valueOf(start)).param("activityEndTime", String.valueOf(start + 3600000))
				.param("registrationStartTimen", String.valueOf(start - 7200000))
				.param("registrationEndTimen", String.valueOf(start - 1800000)).param("mostActivityNumber", "10")
				.param("mostQueueNumber", "5").param("members", members).param("users", "1")).andExpect(status().isOk()).andReturn());
		return a.get("pkActivity").asLong();
	}

	@Test
	public void activitiesAndAttendanceAreCountedByType() throws Exception {
		MockHttpSession s = admin();
		long pkRoom = room(s, building(unique("楼")), unique("R"));
		long sign = signing(pkRoom);
		long m1 = member(s, sign, unique("张")), m2 = member(s, sign, unique("李"));
		String type = unique("T");
		// start is one hour ahead and b begins one minute after a, so both fall inside the window
		// from now to now plus three hours used below.
		long now = System.currentTimeMillis(), start = now + 3600000;
		long a = activity(s, type, start, String.valueOf(m1), String.valueOf(m2)), b = activity(s, type, start + 60000, String.valueOf(m1), String.valueOf(m2));

		// One save signs up both members to a, and the response array holds one sign-up each.
		JsonNode ups = json(mvc.perform(post("/api/activitysignup/save").session(s).param("members", String.valueOf(m1), String.valueOf(m2))
				.param("activity", String.valueOf(a)).param("type", type).param("signupType", "Member")).andReturn());
		Assert.assertEquals(ups.toString(), 2, ups.size());
		// b gets one sign-up, for m1 only, which is never confirmed.
		mvc.perform(post("/api/activitysignup/save").session(s).param("members", String.valueOf(m1))
				.param("activity", String.valueOf(b)).param("type", type).param("signupType", "Member")).andExpect(status().isOk());
		// saveactual with a=true is called for each of a's two sign-ups, marking them attended.
		for (JsonNode up : ups)
			mvc.perform(post("/api/activitysignup/" + up.get("pkActivitysignup").asText() + "/saveactual").session(s).param("a", "true"))
					.andExpect(status().isOk());

		String from = String.valueOf(now), to = String.valueOf(now + 3 * 3600000);
		JsonNode stats = json(mvc.perform(get("/api/report/activitystatistics").session(s).param("start", from).param("end", to)).andReturn());
		// The statistics cover every type in the window, so the row for this test's type is picked
		// out by its activityType.
		JsonNode row = null;
		for (JsonNode r : stats)
			if (type.equals(r.get("activityType").asText()))
				row = r;
		Assert.assertNotNull(stats.toString(), row);
		// two activities; the two attended sign-ups of a count, b's unconfirmed one does not
		Assert.assertEquals(2, row.get("activityCount").asInt());
		Assert.assertEquals(2, row.get("peopleCount").asInt());
		Assert.assertEquals(2, row.get("memberCount").asInt());

		// The activity breakdown for the type lists a single row, activity a; b is not listed.
		JsonNode acts = json(mvc.perform(get("/api/report/activitystatistics/activity").session(s).param("start", from).param("end", to)
				.param("type", type)).andReturn());
		Assert.assertEquals(acts.toString(), 1, acts.size());
		Assert.assertEquals(a, acts.get(0).get("activity").get("pkActivity").asLong());

		// The member breakdown for the type lists two rows.
		JsonNode mems = json(mvc.perform(get("/api/report/activitystatistics/member").session(s).param("start", from).param("end", to)
				.param("type", type)).andReturn());
		Assert.assertEquals(mems.toString(), 2, mems.size());

		// the sign-up view counts per activity the sign-ups that are not cancelled and those attended:
		// a has two of each, b one sign-up not yet confirmed
		JsonNode views = json(mvc.perform(get("/api/report/activitysignup/activity").session(s).param("type", type)
				.param("activity.theme", "").param("start", from).param("end", to)).andReturn());
		// One view row per activity, a and b.
		Assert.assertEquals(views.toString(), 2, views.size());
		// Keys each activity to "successTotal/partTotal", so "2/2" means two not-cancelled
		// sign-ups and two attended.
		Map<Long, String> figures = new HashMap<>();
		for (JsonNode v : views)
			figures.put(v.get("activity").get("pkActivity").asLong(), v.get("successTotal") + "/" + v.get("partTotal"));
		Assert.assertEquals("2/2", figures.get(a));
		Assert.assertEquals("1/0", figures.get(b));

		// this month's count equals the activities the database holds for this month
		Calendar c = Calendar.getInstance();
		// Sets the calendar to the first day of the current month at 00:00:00.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
		java.util.Date monthStart = c.getTime();
		// Adding one month moves the calendar to the first of next month, rolling December into
		// January. The SQL counts starts between the two dates, both ends included.
		c.add(Calendar.MONTH, 1);
		Integer inDb = jdbc.queryForObject("select count(*) from hpy_activity where activityStartTime >= ? and activityStartTime <= ?",
				Integer.class, monthStart, c.getTime());
		// The count endpoint's body is a bare number, parsed from the response text.
		int count = Integer.parseInt(mvc.perform(get("/api/report/activitystatistics/count").session(s)).andReturn().getResponse().getContentAsString());
		Assert.assertEquals(inDb.intValue(), count);

		// a missing start is refused before any query runs
		mvc.perform(get("/api/report/activitystatistics").session(s).param("end", to))
				.andExpect(jsonPath("$.exMessage", containsString("null")));
	}
}
