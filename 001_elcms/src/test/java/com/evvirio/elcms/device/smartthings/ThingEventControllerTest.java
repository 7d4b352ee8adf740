/*
 * Saves three SmartThings events, two for one device on different days and one for another device.
 * It then checks the stored value, the query by device with and without a date range, and
 * deletion. Dates are sent as text precise to the minute.
 */
package com.evvirio.elcms.device.smartthings;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.health.HealthTestBase;

/**
 * SmartThings events: stored as sent, queried by device and period, deleted.
 */
public class ThingEventControllerTest extends HealthTestBase {

	@Test
	public void eventsAreStoredQueriedByDeviceAndPeriodAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String device = unique("dev-");
		long open = pk(post("/api/device/thingevent/save").param("deviceId", device).param("value", "open")
				.param("date", "2026-03-01 08:00"), admin, "$.pkEvent");
		pk(post("/api/device/thingevent/save").param("deviceId", device).param("value", "closed")
				.param("date", "2026-03-02 09:30"), admin, "$.pkEvent");
		pk(post("/api/device/thingevent/save").param("deviceId", unique("other-")).param("value", "open")
				.param("date", "2026-03-01 10:00"), admin, "$.pkEvent");
		Assert.assertEquals("open", jdbc.queryForObject("select value from dvc_smartthings_thingevent where pkEvent = ?", String.class, open));

		// Only this device's two events come back, in order of their dates.
		mvc.perform(get("/api/device/thingevent/query").session(admin).param("deviceId", device))
				.andExpect(jsonPath("$[*].value", contains("open", "closed")));
		// date and dateEnd bound the period; an end at the last minute of the first day keeps that
		// morning's event and drops the next day's.
		mvc.perform(get("/api/device/thingevent/query").session(admin).param("deviceId", device)
				.param("date", "2026-03-01").param("dateEnd", "2026-03-01 23:59"))
				.andExpect(jsonPath("$[*].value", contains("open")));

		mvc.perform(post("/api/device/thingevent/" + open + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// With value also filtered, the deleted open event leaves nothing to match.
		mvc.perform(get("/api/device/thingevent/query").session(admin).param("deviceId", device).param("value", "open"))
				.andExpect(jsonPath("$", empty()));
	}
}
