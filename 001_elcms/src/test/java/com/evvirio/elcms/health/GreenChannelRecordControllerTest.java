/*
 * Tests the green channel record endpoints with two members, each in a building of its own. Member
 * a gets one record dated today and one in 2020, and member b gets one dated today. The test
 * checks the member query, the user stored on a record, the building query for this month and for
 * a 2020 window, and that deleting the 2020 record empties that window.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Green channel services: recorded by the signed-in user, queried by building and this month,
 * deleted.
 */
public class GreenChannelRecordControllerTest extends HealthTestBase {

	/**
	 * Follows the member's signing to its room and that room's building, the chain member()
	 * builds, so exactly one building comes back.
	 */
	private long building(long pkMember) {
		return jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s on s.pkMemberSigning"
				+ " = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, pkMember);
	}

	@Test
	public void servicesAreRecordedQueriedByBuildingAndMonthAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long a = member(unique("绿道"), null), b = member(unique("绿道"), null);
		// Today's date keeps this record inside the current month on whatever day the test runs.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		long thisMonth = pk(post("/api/greenchannelrecord/save").param("member", String.valueOf(a)).param("date", today), admin,
				"$.pkGreenChannelRecord");
		long lastYear = pk(post("/api/greenchannelrecord/save").param("member", String.valueOf(a)).param("date", "2020-06-01"), admin, "$.pkGreenChannelRecord");
		pk(post("/api/greenchannelrecord/save").param("member", String.valueOf(b)).param("date", today), admin, "$.pkGreenChannelRecord");
		// The order of the member query is not asserted, only that both of a's records come back.
		mvc.perform(get("/api/greenchannelrecord/query").session(admin).param("member.pkMember", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkGreenChannelRecord", containsInAnyOrder((int) thisMonth, (int) lastYear)));
		// count returns the pkUser value itself here, so this asserts user 1, the administrator,
		// was stored even though the request sent no user.
		org.junit.Assert.assertEquals(1, count("select pkUser from health_greenchannelrecord where pkGreenChannelRecord = ?", lastYear));

		String buildingA = String.valueOf(building(a));
		// With date set to 1 the query keeps today's record of a; the 2020 record is left out, and
		// b's record lies in another building.
		mvc.perform(get("/api/greenchannelrecord/query").session(admin).param("pkBuilding", buildingA).param("date", "1"))
				.andExpect(jsonPath("$[*].pkGreenChannelRecord", contains((int) thisMonth)));
		// An explicit 2020 range picks out only the record dated 2020-06-01.
		mvc.perform(get("/api/greenchannelrecord/query").session(admin).param("pkBuilding", buildingA)
				.param("date", "2020-01-01").param("dateEnd", "2020-12-31"))
				.andExpect(jsonPath("$[*].pkGreenChannelRecord", contains((int) lastYear)));

		mvc.perform(post("/api/greenchannelrecord/" + lastYear + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The 2020 record was the only one in that window, so after the delete the window is
		// empty.
		mvc.perform(get("/api/greenchannelrecord/query").session(admin).param("pkBuilding", buildingA)
				.param("date", "2020-01-01").param("dateEnd", "2020-12-31")).andExpect(jsonPath("$", empty()));
	}
}
