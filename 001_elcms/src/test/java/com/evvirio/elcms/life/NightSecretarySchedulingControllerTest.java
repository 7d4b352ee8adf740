/*
 * Schedules night duty on days of its own with the admin session, finds the schedules by
 * description and date range, moves one to a later day, and deletes another. The description goes
 * through unique and the days are drawn at random, so neither the one-schedule-per-day rule nor
 * rows of other runs get in the way. The final query over the same range must come back empty once
 * one schedule is moved out and the other deleted.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Night duty of the secretaries: scheduled per day, found by a period, changed, deleted.
 */
public class NightSecretarySchedulingControllerTest extends HappinessTestBase {

	@Test
	public void dutiesAreScheduledQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String note = unique("值班");
		// a day has one schedule: each run takes days of its own
		java.time.LocalDate day = java.time.LocalDate.of(2100, 1, 1)
				.plusDays(java.util.concurrent.ThreadLocalRandom.current().nextInt(300000));
		String d1 = day.toString(), d2 = day.plusDays(1).toString(), d3 = day.plusDays(2).toString();
		String d5 = day.plusDays(4).toString(), d9 = day.plusDays(8).toString();
		// nightSecretary 1 is linked to the schedule.
		long first = pk(post("/api/nightsecretaryscheduling/save").param("workDate", d1).param("nightSecretary", "1")
				.param("description", note), admin, "$.pkNightSecretaryScheduling");
		long second = pk(post("/api/nightsecretaryscheduling/save").param("workDate", d2).param("nightSecretary", "1")
				.param("description", note), admin, "$.pkNightSecretaryScheduling");
		// The schedule on d9 has no secretary and lies outside the range queried below.
		pk(post("/api/nightsecretaryscheduling/save").param("workDate", d9).param("description", note), admin,
				"$.pkNightSecretaryScheduling");
		// One row in the link table joins the first schedule to its secretary.
		assertEquals(1, count("select count(*) from life_nightsecretary_nightsecretaryscheduling where pkNightSecretaryScheduling = ?",
				first));

		// The range d1 to d3 holds the d1 and d2 schedules, while d9 falls outside it.
		mvc.perform(get("/api/nightsecretaryscheduling/query").session(admin).param("description", note)
				.param("workDate", d1).param("workDateEnd", d3))
				.andExpect(jsonPath("$[*].pkNightSecretaryScheduling", containsInAnyOrder((int) first, (int) second)));

		// The second schedule moves to d5, which is outside d1 to d3.
		mvc.perform(ref(post("/api/nightsecretaryscheduling/save"), "", "life_nightsecretaryscheduling",
				"pkNightSecretaryScheduling", second).session(admin).param("workDate", d5).param("nightSecretary", "1")
				.param("description", note));
		mvc.perform(post("/api/nightsecretaryscheduling/" + first + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// With the first schedule deleted and the second moved, the range is empty.
		mvc.perform(get("/api/nightsecretaryscheduling/query").session(admin).param("description", note)
				.param("workDate", d1).param("workDateEnd", d3)).andExpect(jsonPath("$.length()").value(0));
	}
}
