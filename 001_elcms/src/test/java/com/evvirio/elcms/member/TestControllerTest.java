package com.evvirio.elcms.member;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.basedoc.BasedocTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Sleep analysis of a member's stay in the bedroom from the bed sensor's events: the share of
 * active time in five-minute windows, and the sleep stages it gives.
 */
public class TestControllerTest extends BasedocTestBase {

	@Test
	public void sleepIsAnalysedFromTheSensorEventsOfABedroomStay() throws Exception {
		long signing = signing(room(unique("R")));
		MockHttpSession admin = admin();
		long member = member(admin, signing, unique("韩"));
		String device = unique("dev");
		// in bed from 22:00 to 22:20; moving for 30 seconds at the start and at the end
		jdbc.update("insert into life_locationlog (date, location, type, pkMember) values ('2026-12-01 22:00:00', 'Bedroom', 'In', ?)", member);
		jdbc.update("insert into life_locationlog (date, location, type, pkMember) values ('2026-12-01 22:20:00', 'Bedroom', 'Out', ?)", member);
		String[][] events = { { "22:00:00", "active" }, { "22:00:30", "inactive" }, { "22:19:00", "active" }, { "22:19:30", "inactive" } };
		for (String[] e : events) {
			jdbc.update("insert into dvc_smartthings_thingevent (date, deviceId, value) values (?, ?, ?)", "2026-12-01 " + e[0], device, e[1]);
		}

		// smooth is false, so the raw share of active time in each window is returned.
		JsonNode percents = read(mvc.perform(get("/api/test/sleepinganalyse/calcActivePercent").session(admin)
				.param("member.pkMember", String.valueOf(member)).param("deviceId", device).param("smooth", "false")).andReturn()
				.getResponse().getContentAsString());
		// one sample a second once the first five-minute window is full (19.5 minutes of events), opened and closed at 1
		assertEquals(1170 - 300 + 2, percents.size(), 2);
		assertEquals(1, percents.get(0).get("percent").asDouble(), 1e-6);
		assertEquals(1, percents.get(percents.size() - 1).get("percent").asDouble(), 1e-6);
		double max = 0;
		// The opening and closing points are left out, so the maximum comes from the windows
		// alone.
		for (int i = 1; i < percents.size() - 1; i++) {
			max = Math.max(max, percents.get(i).get("percent").asDouble());
		}
		// 30 active seconds in a window of 300
		assertEquals(0.1, max, 1e-6);

		JsonNode stages = read(mvc.perform(get("/api/test/sleepinganalyse").session(admin)
				.param("member.pkMember", String.valueOf(member)).param("deviceId", device)).andReturn().getResponse()
				.getContentAsString());
		// Only the first three stages are checked, in the order returned: No, then Light, then
		// Deep.
		assertEquals("No", key(stages.get(0).get("status")));
		assertEquals("Light", key(stages.get(1).get("status")));
		assertEquals("Deep", key(stages.get(2).get("status")));
	}

	/** An enum as written: its name, or an object whose key is the name. */
	private static String key(JsonNode e) {
		// Accepts both ways an enum may be written, so the test holds for either.
		return e.isTextual() ? e.asText() : e.get("key").asText();
	}

	private static JsonNode read(String json) throws Exception {
		return new ObjectMapper().readTree(json);
	}
}
