package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Rooms with milk ordered per building: rooms through /api/room/save, members through
 * /api/member/save, milk through /api/milk/add; the building and the signings have no plain
 * mapping and are inserted with jdbc.
 */
public class OrderMilkControllerTest extends ReportTestBase {

	/**
	 * The count of the row named building, or null when the report has no row for it.
	 */
	private String count(JsonNode list, String building) {
		for (JsonNode l : list)
			if (building.equals(l.get("name").asText()))
				return l.get("count").asText();
		return null;
	}

	@Test
	public void roomsWithMilkAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		// A unique building name, so count() finds only this test's row.
		String bname = unique("订奶楼");
		long b = building(bname);
		// Two signings, each in its own room; the report counts rooms, not members.
		long sign1 = signing(room(s, b, unique("R"))), sign2 = signing(room(s, b, unique("R")));
		// Today at midnight; the ranges below are built from it.
		Date today = DateUtils.truncate(new Date(), Calendar.DATE);
		// started at noon today, so also counted on the first of a month
		String start = new SimpleDateFormat("yyyy-MM-dd 12:00").format(today);
		for (long m : new long[] { member(s, sign1, unique("甲")), member(s, sign1, unique("乙")), member(s, sign2, unique("丙")) })
			mvc.perform(post("/api/milk/add").session(s).param("member", String.valueOf(m)).param("startTime", start)).andExpect(status().isOk());

		// this month by default: two rooms, though three members
		JsonNode month = json(mvc.perform(get("/api/report/ordermilk").session(s)).andExpect(status().isOk()).andReturn());
		// Three members ordered milk, but they live in two rooms, so the count is 2.
		Assert.assertEquals(month.toString(), "2", count(month, bname));
		// a range whose last day is today
		JsonNode range = json(mvc.perform(get("/api/report/ordermilk").session(s).param("start", String.valueOf(today.getTime() - 86400000L))
				.param("end", String.valueOf(today.getTime()))).andReturn());
		Assert.assertEquals(range.toString(), "2", count(range, bname));
		// a range that ended yesterday
		JsonNode before = json(mvc.perform(get("/api/report/ordermilk").session(s).param("start", String.valueOf(today.getTime() - 5 * 86400000L))
				.param("end", String.valueOf(today.getTime() - 86400000L))).andReturn());
		Assert.assertNull(before.toString(), count(before, bname));
	}
}
