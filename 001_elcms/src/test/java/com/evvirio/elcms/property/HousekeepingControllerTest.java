/*
 * Takes two housekeeping appointments of one new type through booking, assignment, end,
 * confirmation, appraisal and deletion, checking replies and the prop_housekeeping rows. The first
 * appointment goes the whole way, while the second stays unassigned until it is deleted. The steps
 * must run in this order because each moves flowStatus one step on.
 */
package com.evvirio.elcms.property;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Housekeeping appointments: booked (waiting to be arranged), housekeepers assigned, ended,
 * confirmed, appraised from WeChat, found by housekeeper and status, deleted.
 */
public class HousekeepingControllerTest extends PropertyTestBase {

	/**
	 * Reads the current version column of an appointment, which the assignment request sends along
	 * with its key.
	 */
	private int version(long pk) {
		return jdbc.queryForObject("select version from prop_housekeeping where pkHousekeepingAppointed = ?", Integer.class, pk);
	}

	@Test
	public void appointmentsGoThroughTheirFlow() throws Exception {
		MockHttpSession admin = admin();
		// The type key is kept as text because it is only ever used as a request parameter.
		String p = String.valueOf(pk(post("/api/housekeepingtype/save").param("name", unique("保洁")), admin, "$.pkHousekeepingType"));
		long keeper = pk(post("/api/housekeepinger/save").param("name", unique("孙阿姨")), admin, "$.pkHousekeepinger");
		long first = pk(post("/api/housekeepingappointment/save").param("housekeepingType", p)
				.param("appointedDate", "2026-12-01 09:00").param("description", "客厅"), admin, "$.pkHousekeepingAppointed");
		long second = pk(post("/api/housekeepingappointment/save").param("housekeepingType", p)
				.param("appointedDate", "2026-12-02 09:00").param("description", "卧室"), admin, "$.pkHousekeepingAppointed");
		// Both new appointments wait in Unarrange, and they are matched in any order.
		mvc.perform(get("/api/housekeepingappointed/query").session(admin).param("housekeepingType", p).param("flowStatus", "Unarrange"))
				.andExpect(jsonPath("$[*].pkHousekeepingAppointed", containsInAnyOrder((int) first, (int) second)));

		// Giving the first appointment a housekeeper and a begin time moves it to Unfinished.
		mvc.perform(post("/api/housekeepingappointed/addhousekeepinger").session(admin)
				.param("pkHousekeepingAppointed", String.valueOf(first)).param("version", String.valueOf(version(first)))
				.param("housekeepingers", String.valueOf(keeper)).param("beginDate", "2026-12-01 09:30"))
				.andExpect(jsonPath("$.flowStatus.key").value("Unfinished"));
		// Filtering by housekeeper returns only the first appointment. fetchProperties names the
		// fields asked for, including the housekeeper's name.
		mvc.perform(get("/api/housekeepingappointed/query").session(admin).param("housekeepingers", String.valueOf(keeper))
				.param("fetchProperties", "pkHousekeepingAppointed,description,housekeepingers.name"))
				.andExpect(jsonPath("$[*].description", contains("客厅")));
		mvc.perform(get("/api/housekeepingappointment/queryHousekeeping").session(admin)
				.param("pkHousekeepinger", String.valueOf(keeper)))
				.andExpect(jsonPath("$[*].pkHousekeepingAppointed", contains((int) first)));

		// Ending the appointment records descriptionFinish and leaves it in Unconfirmed until it
		// is confirmed.
		mvc.perform(post("/api/housekeepingappointed/confirmend").session(admin).param("pkHousekeepingAppointed", String.valueOf(first))
				.param("descriptionFinish", "已打扫")).andExpect(jsonPath("$.msg").value("保洁结束成功"));
		Assert.assertEquals("Unconfirmed", jdbc.queryForObject(
				"select flowStatus from prop_housekeeping where pkHousekeepingAppointed = ?", String.class, first));
		// Confirmation moves the appointment to Finish. The row then holds both descriptions and a
		// pkUser of 1.
		mvc.perform(post("/api/housekeepingappointed/confirm").session(admin).param("pkHousekeepingAppointed", String.valueOf(first))
				.param("descriptionConfirm", "干净")).andExpect(jsonPath("$.msg").value("保洁确认成功"));
		Map<String, Object> row = jdbc.queryForMap("select flowStatus, pkUser, descriptionFinish, descriptionConfirm"
				+ " from prop_housekeeping where pkHousekeepingAppointed = ?", first);
		Assert.assertEquals("Finish", row.get("flowStatus"));
		Assert.assertEquals(1, ((Number) row.get("pkUser")).intValue());
		Assert.assertEquals("已打扫", row.get("descriptionFinish"));
		Assert.assertEquals("干净", row.get("descriptionConfirm"));

		// Before appraisal the finished appointment is listed as not appraised.
		mvc.perform(get("/api/housekeepingappointed/queryNotAppraise").session(admin).param("housekeepingers", String.valueOf(keeper)))
				.andExpect(jsonPath("$[*].pkHousekeepingAppointed", contains((int) first)));
		// The WeChat appraisal, posted under the repair path, stores the actual times and the
		// appraisal Good.
		mvc.perform(post("/api/repair/saveWechatHousekeeping").session(admin).param("pkHousekeepingAppointed", String.valueOf(first))
				.param("actualHousekeepingTime", "2026-12-01 09:30").param("actualHousekeepingTimeEnd", "2026-12-01 11:00")
				.param("appraise", "Good")).andExpect(jsonPath("$.appraise.key").value("Good"));
		// After appraisal the housekeeper has nothing left to appraise.
		mvc.perform(get("/api/housekeepingappointed/queryNotAppraise").session(admin).param("housekeepingers", String.valueOf(keeper)))
				.andExpect(jsonPath("$.length()").value(0));

		mvc.perform(post("/api/housekeepingappointment/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the first appointment remains for the type.
		mvc.perform(get("/api/housekeepingappointed/query").session(admin).param("housekeepingType", p))
				.andExpect(jsonPath("$[*].pkHousekeepingAppointed", contains((int) first)));
	}
}
