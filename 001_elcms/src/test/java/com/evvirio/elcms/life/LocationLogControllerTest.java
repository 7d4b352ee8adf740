/*
 * Writes location rows straight into life_locationlog with SQL, then reads them back through the
 * query endpoint with the admin session. The rows are placed so that each filter drops a different
 * one: a third row falls on a later date, one row goes the other direction, and one row belongs to
 * another member.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Where members went in and out (written by the location listeners, so inserted here): found by
 * member, period and direction.
 */
public class LocationLogControllerTest extends HappinessTestBase {

	@Test
	public void logsAreFoundByMemberPeriodAndType() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("定位会员")), other = member(unique("定位会员"));
		// locationIndex is fixed at 0, and only member, time, location and direction vary.
		String insert = "insert into life_locationlog (pkMember, date, location, locationIndex, type) values (?, ?, ?, 0, ?)";
		jdbc.update(insert, m, "2031-6-1 08:00:00", "Bedroom", "Out");
		jdbc.update(insert, m, "2031-6-1 09:30:00", "Outdoor", "In");
		jdbc.update(insert, m, "2031-6-3 10:00:00", "Outdoor", "Out");
		jdbc.update(insert, other, "2031-6-1 08:00:00", "Bedroom", "Out");

		// The range 2031-6-1 to 2031-6-2 keeps the 08:00 Bedroom row and the 09:30 Outdoor row. It
		// drops the 6-3 row and the other member's row.
		mvc.perform(get("/api/locationlog/query").session(admin).param("member", String.valueOf(m)).param("date", "2031-6-1")
				.param("dateEnd", "2031-6-2")).andExpect(jsonPath("$[*].location.key", containsInAnyOrder("Bedroom", "Outdoor")));
		// The same two locations come back from different rows: the 6-1 Bedroom row and the 6-3
		// Outdoor row. The 09:30 In row is left out.
		mvc.perform(get("/api/locationlog/query").session(admin).param("member", String.valueOf(m)).param("type", "Out"))
				.andExpect(jsonPath("$[*].location.key", containsInAnyOrder("Bedroom", "Outdoor")));
	}
}
