/*
 * Shows the two ways a remark names its duty user. saveremark takes the secretary's user key with
 * the building and finds the duty user itself. save takes the duty user key directly. The remarks
 * are then queried by building and date, the first is updated and deleted, and the second is found
 * by search.
 */
package com.evvirio.elcms.schedule;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;

/**
 * Remarks on a duty day: written for a secretary of a building (the duty user found from user and
 * building), queried by building and date, updated, deleted.
 */
public class DutySchedulingRemarkControllerTest extends PropertyTestBase {

	@Test
	public void remarksAreWrittenQueriedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String secCode = unique("sec");
		long secretary = user(admin, secCode);
		long building = building(admin, unique("K栋"));
		body(post("/api/dutyuser/saveSecretary").param("listCond[0].user.pkUser", String.valueOf(secretary))
				.param("listCond[0].dutyBuilding.pkBuilding", String.valueOf(building)).param("listCond[0].icon", "moon"), admin);
		// This is the secretary's duty user for the building, and the remark saved through
		// saveremark must end up pointing to it.
		long dutyUser = jdbc.queryForObject("select pkDutyUser from ds_dutyuser where pkUser = ? and pkBuilding = ?", Long.class,
				secretary, building);

		long pk = pk(post("/api/dutyschedulingremark/saveremark").param("dutyUser.user.pkUser", String.valueOf(secretary))
				.param("dutyBuilding", String.valueOf(building)).param("schedulType", "Secretary").param("dutyDate", "2026-12-01")
				.param("remark", "调休"), admin, "$.pkDutySchedulingRemark");
		// This remark is dated the 2nd so the date query below can tell the two remarks apart.
		long second = pk(post("/api/dutyschedulingremark/save").param("dutyUser", String.valueOf(dutyUser)).param("dutyBuilding", String.valueOf(building))
				.param("schedulType", "Secretary").param("dutyDate", "2026-12-02").param("remark", "替班"), admin, "$.pkDutySchedulingRemark");
		Assert.assertEquals(Long.valueOf(dutyUser), jdbc.queryForObject(
				"select pkdutyUser from ds_dutyschedulingremark where pkDutySchedulingRemark = ?", Long.class, pk));

		// The range covers only the 1st, so the remark of the 2nd is left out and exactly 调休 is
		// returned.
		mvc.perform(get("/api/dutyschedulingremark/query").session(admin).param("dutyBuilding", String.valueOf(building))
				.param("dutyDate", "2026-12-01").param("dutyDateEnd", "2026-12-01 23:59")).andExpect(jsonPath("$[*].remark", contains("调休")));

		// The update through save sends the duty user key again with the key and version 0. Its
		// reply is not checked; only the stored remark is.
		mvc.perform(post("/api/dutyschedulingremark/save").session(admin).param("pkDutySchedulingRemark", String.valueOf(pk))
				.param("version", "0").param("dutyUser", String.valueOf(dutyUser)).param("dutyBuilding", String.valueOf(building))
				.param("schedulType", "Secretary").param("dutyDate", "2026-12-01").param("remark", "病假"));
		Assert.assertEquals("病假", jdbc.queryForObject("select remark from ds_dutyschedulingremark where pkDutySchedulingRemark = ?",
				String.class, pk));
		mvc.perform(post("/api/dutyschedulingremark/" + pk + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Without a date range, the building's remarks are only the second one, because the first
		// was deleted.
		mvc.perform(get("/api/dutyschedulingremark/query").session(admin).param("dutyBuilding", String.valueOf(building)))
				.andExpect(jsonPath("$[*].remark", contains("替班")));
			// searched by the secretary's code
		mvc.perform(get("/api/dutyschedulingremark/search").session(admin).param("s", secCode))
				.andExpect(jsonPath("$[*].pkDutySchedulingRemark", contains((int) second)));
	}
}
