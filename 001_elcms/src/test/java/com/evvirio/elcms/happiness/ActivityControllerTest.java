/*
 * Exercises single activities through their endpoints as the admin session. Two activities are
 * saved for one member: an upcoming one of type happiness tomorrow and a past one of type life a
 * week ago. They are then found by theme, listing, key, time state and search. Signups are written
 * directly so the member's monthly counts can be read. The test finally updates one activity,
 * shows a save refused when registration ends after the activity, and deletes the past activity.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Single activities: saved, found by their conditions and by their state in time, counted per
 * month for a member who signed up, updated, refused when registration outlasts them, deleted.
 */
public class ActivityControllerTest extends HappinessTestBase {

	/**
	 * This overload ends registration one hour before the activity starts.
	 */
	private MockHttpServletRequestBuilder activity(String theme, String type, Date start, Date end, long pkMember) {
		return activity(theme, type, start, end, DateUtils.addHours(start, -1), pkMember);
	}

	/**
	 * Times go out as epoch milliseconds, and registration opens three days before the start. The
	 * member key becomes a link row in hpy_activity_member.
	 */
	private MockHttpServletRequestBuilder activity(String theme, String type, Date start, Date end, Date registrationEnd,
			long pkMember) {
		return post("/api/activity/save").param("theme", theme).param("type", type).param("activitySite", "多功能厅")
				.param("activityStartTime", String.valueOf(start.getTime()))
				.param("activityEndTime", String.valueOf(end.getTime()))
				.param("registrationStartTimen", String.valueOf(DateUtils.addDays(start, -3).getTime()))
				.param("registrationEndTimen", String.valueOf(registrationEnd.getTime()))
				.param("members", String.valueOf(pkMember));
	}

	@Test
	public void activitiesAreSavedQueriedCountedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkMember = member(unique("活动会员"));
		// now is captured once, so tomorrow and lastWeek derive from the same instant.
		Date now = new Date();
		Date tomorrow = DateUtils.addDays(now, 1), lastWeek = DateUtils.addDays(now, -7);
		String upcoming = unique("书法"), past = unique("合唱");
		// The types matter later: happiness feeds happinessNum and life feeds lifeNum in the
		// monthly counts.
		long pkUpcoming = pk(activity(upcoming, "happiness", tomorrow, DateUtils.addHours(tomorrow, 2), pkMember), admin,
				"$.pkActivity");
		long pkPast = pk(activity(past, "life", lastWeek, DateUtils.addHours(lastWeek, 2), pkMember), admin,
				"$.pkActivity");
		assertEquals(1, count("select count(*) from hpy_activity_member where pkActivity = ? and pkMember = ?", pkUpcoming,
				pkMember));

		// The theme is unique, so the query must return exactly the upcoming activity.
		mvc.perform(get("/api/activity/query").session(admin).param("theme", upcoming))
				.andExpect(jsonPath("$[0].pkActivity").value((int) pkUpcoming)).andExpect(jsonPath("$.length()").value(1));
		mvc.perform(get("/api/activity/queryactivity").session(admin).param("num", "50"))
				.andExpect(jsonPath("$[*].theme", hasItems(upcoming, past)));
		mvc.perform(get("/api/activity/queryActivity/" + pkPast).session(admin))
				.andExpect(jsonPath("$.theme").value(past));
		mvc.perform(get("/api/activity/queryPkActivity").session(admin).param("pkActivity", String.valueOf(pkPast)))
				.andExpect(jsonPath("$.type").value("life"));
		// With these dates, describing 1 returns tomorrow's activity and not last week's.
		// describing 3 below does the reverse.
		mvc.perform(get("/api/activity/queryBydescribing").session(admin).param("describing", "1"))
				.andExpect(jsonPath("$[*].theme", hasItem(upcoming))).andExpect(jsonPath("$[*].theme", not(hasItem(past))));
		mvc.perform(get("/api/activity/queryBydescribing").session(admin).param("describing", "3"))
				.andExpect(jsonPath("$[*].theme", hasItem(past))).andExpect(jsonPath("$[*].theme", not(hasItem(upcoming))));
		mvc.perform(get("/api/activity/search").session(admin).param("s", upcoming))
				.andExpect(jsonPath("$[*].pkActivity", hasItem((int) pkUpcoming)));

		// the member signed up for both; the last of the twelve months is that of the date asked
		// about, the one before it the previous month
		for (long pk : new long[] { pkUpcoming, pkPast }) {
			// The signups are inserted straight into the table with the current time as
			// registration time. The delete after the counts takes them out again.
			jdbc.update("insert into hpy_activitysignup (pkActivity, pkMember, registrationTime, version) values (?, ?, now(), 0)",
					pk, pkMember);
		}
		mvc.perform(get("/api/activity/bymemberqueryactivity").session(admin).param("pkMember", String.valueOf(pkMember)))
				.andExpect(jsonPath("$[*].theme", hasItems(upcoming, past)));
		// Counts run over twelve months ending with tomorrow's month, and the happiness activity
		// lands in the last slot. Last week is eight days before tomorrow, so it falls either in
		// that same month (index 11) or in the one before (index 10). For example, if tomorrow is
		// the 3rd, last week falls in the previous month, giving index 10. The two dates are never
		// more than one month apart, so comparing only the month field is enough.
		mvc.perform(get("/api/activity/queryactivityCount").session(admin).param("pkMember", String.valueOf(pkMember))
				.param("date", String.valueOf(tomorrow.getTime())))
				.andExpect(jsonPath("$.length()").value(12))
				.andExpect(jsonPath("$[11].happinessNum").value(1))
				.andExpect(jsonPath("$[" + (month(tomorrow) == month(lastWeek) ? 11 : 10) + "].lifeNum").value(1));
		jdbc.update("delete from hpy_activitysignup where pkMember = ?", pkMember);

		// a change of place keeps the activity; registration may not outlast the activity
		mvc.perform(ref(post("/api/activity/save"), "", "hpy_activity", "pkActivity", pkUpcoming).session(admin)
				.param("activitySite", "阅览室")).andExpect(jsonPath("$.activitySite").value("阅览室"));
		// The new place is also written to the table, not just echoed back in the response.
		assertEquals("阅览室", jdbc.queryForObject("select activitySite from hpy_activity where pkActivity = ?",
				String.class, pkUpcoming));
		// The activity ends one hour after it starts, but registration ends three hours after the
		// start. The save is refused with an exMessage instead of a stored row.
		mvc.perform(activity(unique("太极"), "health", tomorrow, DateUtils.addHours(tomorrow, 1),
				DateUtils.addHours(tomorrow, 3), pkMember).session(admin))
				.andExpect(jsonPath("$.exMessage").value("报名结束时间不能晚于活动结束时间"));

		mvc.perform(post("/api/activity/" + pkPast + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the past activity removes its row.
		assertEquals(0, count("select count(*) from hpy_activity where pkActivity = ?", pkPast));
	}

	/**
	 * Calendar.MONTH is zero-based, which is enough here because months are only compared for
	 * equality.
	 */
	private static int month(Date d) {
		return DateUtils.toCalendar(d).get(Calendar.MONTH);
	}
}
