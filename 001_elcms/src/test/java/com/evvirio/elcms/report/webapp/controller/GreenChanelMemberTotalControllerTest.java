/*
 * Checks the per-member green-channel visit count of one building. Two members get visits through
 * the base helper greenChannel: one member today and on an older date, the other only today. The
 * counts are compared without a date filter and with date=0, which the test uses for this month
 * only. counts turns the response array into a name/room-number key mapped to the count text.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Green-channel visits per member: visits through /api/greenchannelrecord/save for members made
 * through /api/member/save in rooms made through /api/room/save; by building and this month.
 */
public class GreenChanelMemberTotalControllerTest extends ReportTestBase {

	/**
	 * Keys are member name and room number joined by "/", and values are the count as text; an
	 * entry that repeats a key overwrites the earlier one.
	 */
	private Map<String, String> counts(JsonNode r) {
		Map<String, String> m = new HashMap<>();
		for (JsonNode l : r)
			m.put(l.get("name").asText() + "/" + l.get("number").asText(), l.get("count").asText());
		return m;
	}

	@Test
	public void visitsAreCountedPerMember() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("绿色楼"));
		String r1 = unique("A"), r2 = unique("B"), n1 = unique("甲"), n2 = unique("乙"), today = LocalDate.now().toString();
		long a = member(s, signing(room(s, b, r1)), n1), c = member(s, signing(room(s, b, r2)), n2);
		// The first member gets two visits, today and one on an older fixed date, and the second
		// member gets one.
		greenChannel(s, a, today);
		greenChannel(s, a, "2020-06-01");
		greenChannel(s, c, today);

		JsonNode r = json(mvc.perform(get("/api/greenchanelmembertotal/query").session(s).param("pkBuilding", String.valueOf(b)))
				.andExpect(status().isOk()).andReturn());
		// The building is fresh, so only the two new members appear.
		Assert.assertEquals(r.toString(), 2, r.size());
		Map<String, String> m = counts(r);
		// With no date filter, both visits of the first member count.
		Assert.assertEquals("2", m.get(n1 + "/" + r1));
		Assert.assertEquals("1", m.get(n2 + "/" + r2));
		// this month only
		m = counts(json(mvc.perform(get("/api/greenchanelmembertotal/query").session(s).param("pkBuilding", String.valueOf(b)).param("date", "0")).andReturn()));
		// Under the month filter, the older visit drops out and each member has 1.
		Assert.assertEquals("1", m.get(n1 + "/" + r1));
		Assert.assertEquals("1", m.get(n2 + "/" + r2));
	}
}
