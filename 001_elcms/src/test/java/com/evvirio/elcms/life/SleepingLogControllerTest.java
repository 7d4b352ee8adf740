/*
 * Inserts sleep-log rows directly with JdbcTemplate: three for one member and one for another. A
 * member plus a noon-to-noon window must return that night's two rows. A member plus status Deep
 * must return both Deep rows across nights.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Members' sleep as the bed sensors logged it (written by the sensor events, so inserted here):
 * found by member, night and depth.
 */
public class SleepingLogControllerTest extends HappinessTestBase {

	@Test
	public void logsAreFoundByMemberNightAndStatus() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("睡眠会员")), other = member(unique("睡眠会员"));
		String insert = "insert into life_sleepinglog (pkMember, date, status) values (?, ?, ?)";
		// The first night spans 23:00 on 6-1 and 01:00 on 6-2; the 6-5 row lies outside it.
		jdbc.update(insert, m, "2031-6-1 23:00:00", "Light");
		jdbc.update(insert, m, "2031-6-2 01:00:00", "Deep");
		jdbc.update(insert, m, "2031-6-5 01:00:00", "Deep");
		// The other member's Deep row at the same time must not appear in m's results.
		jdbc.update(insert, other, "2031-6-2 01:00:00", "Deep");

		// The window 2031-6-1 12:00 to 2031-6-2 12:00 holds the 23:00 and 01:00 rows but not the
		// one on 6-5.
		mvc.perform(get("/api/sleepinglog/query").session(admin).param("member", String.valueOf(m))
				.param("date", "2031-6-1 12:00").param("dateEnd", "2031-6-2 12:00"))
				.andExpect(jsonPath("$[*].status.key", containsInAnyOrder("Light", "Deep")));
		// With no date range, the Deep rows of 6-2 and 6-5 give a length of 2.
		mvc.perform(get("/api/sleepinglog/query").session(admin).param("member", String.valueOf(m)).param("status", "Deep"))
				.andExpect(jsonPath("$.length()").value(2));
	}
}
