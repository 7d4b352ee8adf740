/*
 * Exercises weekly activity cycles through their endpoints as the admin session. A cycle is saved
 * on tomorrow's weekday from 09:00 to 10:00, and the test computes how many occurrences should
 * exist up to the Sunday of next week. It checks that count and the first start against
 * hpy_activity, then moves the cycle to the afternoon and another place and checks every
 * occurrence again. A cycle whose start is after its end is refused, and deleting the cycle must
 * clear both the cycle and its occurrences.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Weekly activities: a cycle on tomorrow's weekday fills its occurrences up to the end of next
 * week; moving it to another hour moves every occurrence; deleting it removes them all.
 */
public class ActivityCycleControllerTest extends HappinessTestBase {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0 is
	 * unused. For example, Sunday maps to "seven" and Monday to "one".
	 */
	private static final String[] WEEK = { null, "seven", "one", "two", "three", "four", "five", "six" };

	@Test
	public void cyclesFillTheirOccurrencesAndAreUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long pkMember = member(unique("周期会员"));
		Date tomorrow = DateUtils.addDays(new Date(), 1);
		// This name is the weekday the cycle repeats on, so its first occurrence is tomorrow.
		String week = WEEK[DateUtils.toCalendar(tomorrow).get(Calendar.DAY_OF_WEEK)];
		String theme = unique("太极拳");

		// update "all" asks for every occurrence to be built or rewritten from the cycle.
		long pkCycle = pk(post("/api/activitycycle/save").param("theme", theme).param("type", "health")
				.param("activitySite", "花园").param("activityType", "weekActivities").param("members", String.valueOf(pkMember))
				.param("update", "all").param("week", week).param("activityStart", "09:00").param("activityEnd", "10:00"),
				admin, "$.pkActivityCycle");

		// occurrences on tomorrow's weekday from today to the Sunday of next week
		Calendar c = Calendar.getInstance();
		// Turns Calendar's Sunday-first numbering into Monday 1 through Sunday 7. For example,
		// Wednesday's value of 4 becomes 3.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
		// Adding 14 - dayOfWeek days to today's midnight lands on the Sunday of next week. From
		// Wednesday (3) that is 11 days ahead, and from Sunday (7) it is 7 days ahead.
		Date lastDay = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), 14 - dayOfWeek);
		int expected = 0;
		// Counts tomorrow and each week after it up to lastDay, with lastDay included. If today is
		// Wednesday, the Thursdays 1 and 8 days ahead fit, so expected is 2. If today is Sunday,
		// Monday 8 days ahead is past lastDay, so expected is 1.
		for (Date d = DateUtils.truncate(tomorrow, Calendar.DATE); !d.after(lastDay); d = DateUtils.addDays(d, 7)) {
			expected++;
		}
		// Ordering by start time makes the first element the earliest occurrence.
		List<Date> starts = jdbc.queryForList(
				"select activityStartTime from hpy_activity where pkActivityCycle = ? order by activityStartTime", Date.class,
				pkCycle);
		assertEquals(expected, starts.size());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The first occurrence is tomorrow at the cycle's start time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow) + " 09:00", f.format(starts.get(0)));

		mvc.perform(get("/api/activitycycle/queryBydescribing").session(admin).param("theme", theme).param("describing", "1"))
				.andExpect(jsonPath("$[0].pkActivityCycle").value((int) pkCycle));
		mvc.perform(get("/api/activitycycle/search").session(admin).param("s", theme))
				.andExpect(jsonPath("$[*].pkActivityCycle", hasItem((int) pkCycle)));

		// all occurrences move to the afternoon and to the reading room
		mvc.perform(ref(post("/api/activitycycle/save"), "", "hpy_activity_cycle", "pkActivityCycle", pkCycle).session(admin)
				.param("activitySite", "阅览室").param("update", "all").param("week", week).param("activityStart", "14:00")
				.param("activityEnd", "15:30")).andExpect(jsonPath("$.activitySite").value("阅览室"));
		// The update keeps the same number of occurrences and moves each one to the new site.
		List<String> sites = jdbc.queryForList("select activitySite from hpy_activity where pkActivityCycle = ?", String.class,
				pkCycle);
		assertEquals(expected, sites.size());
		for (String site : sites) {
			assertEquals("阅览室", site);
		}
		// The earliest start is still tomorrow, now at 14:00.
		Date firstStart = jdbc.queryForObject(
				"select min(activityStartTime) from hpy_activity where pkActivityCycle = ?", Date.class, pkCycle);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow) + " 14:00", f.format(firstStart));

		// A start after the end is refused with an exMessage, even with an empty member list.
		mvc.perform(post("/api/activitycycle/save").session(admin).param("theme", unique("错时")).param("members", "")
				.param("activityType", "weekActivities").param("update", "all").param("week", week)
				.param("activityStart", "10:00").param("activityEnd", "09:00"))
				.andExpect(jsonPath("$.exMessage").value("活动开始时间不能晚于或等于活动结束时间"));

		mvc.perform(post("/api/activitycycle/" + pkCycle + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the cycle removes its occurrences as well as the cycle row checked next.
		assertEquals(0, count("select count(*) from hpy_activity where pkActivityCycle = ?", pkCycle));
		assertEquals(0, count("select count(*) from hpy_activity_cycle where pkActivityCycle = ?", pkCycle));
	}
}
