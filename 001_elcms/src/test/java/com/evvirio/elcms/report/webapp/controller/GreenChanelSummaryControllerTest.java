/*
 * Checks the weekly green-channel summary of one building. Three visits from two members fall in
 * the current week and one fell a year earlier. With date=2 one week row is expected, giving its
 * Sunday-to-Saturday label, the number of distinct members and the number of visits. Without the
 * date filter two rows are expected, the current week and last year's.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDate;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Green-channel visits per week (Sunday to Saturday): visits through /api/greenchannelrecord/save
 * for members made through /api/member/save in rooms made through /api/room/save; by building and
 * this year.
 */
public class GreenChanelSummaryControllerTest extends ReportTestBase {

	@Test
	public void visitsAreCountedPerWeek() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("绿色楼"));
		LocalDate today = LocalDate.now();
		long a = member(s, signing(room(s, b, unique("A"))), unique("甲")), c = member(s, signing(room(s, b, unique("B"))), unique("乙"));
		greenChannel(s, a, today.toString());
		greenChannel(s, a, today.toString());
		greenChannel(s, c, today.toString());
		// Moves the visit one year back, into June or into July when the current month is June, so
		// it never shares the current month.
		greenChannel(s, a, today.minusYears(1).withMonth(today.getMonthValue() == 6 ? 7 : 6).toString()); // last year

		// getDayOfWeek runs from Monday = 1 to Sunday = 7, so weekday is 0 for Monday and 6 for
		// Sunday.
		int weekday = today.getDayOfWeek().getValue() - 1;
		// The label runs from today minus (weekday + 1) days to today minus (weekday - 5) days. On
		// a Wednesday, weekday is 2, so it spans today-3 (Sunday) to today+3 (Saturday).
		String week = today.minusDays(weekday + 1) + "到" + today.minusDays(weekday - 5);
		JsonNode r = json(mvc.perform(get("/api/greenchanelsummary/query").session(s).param("pkBuilding", String.valueOf(b)).param("date", "2"))
				.andExpect(status().isOk()).andReturn());
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertEquals(week, r.get(0).get("date").asText());
		// The two members who came this week.
		Assert.assertEquals("2", r.get(0).get("countnumber").asText()); // members
		Assert.assertEquals("3", r.get(0).get("count").asText()); // visits
		// With no date filter, the last-year visit adds a second week row.
		Assert.assertEquals(2, json(mvc.perform(get("/api/greenchanelsummary/query").session(s).param("pkBuilding", String.valueOf(b)))
				.andReturn()).size());
	}
}
