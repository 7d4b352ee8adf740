/*
 * Checks the fee-bills statistical query against two monthly running-water bills saved for one
 * member. The building, room, signing and member come from the ReportTestBase helpers and are all
 * fresh, so the query has exactly one row. The test reads that row's cells into a map keyed by
 * classification and matches each amount to a field posted by bill. A last call leaves out the
 * required type parameter and expects the framework's message in exMessage.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Members' utility bills crossed by bill type and figure: bills through /api/feebills/save for
 * members made through /api/member/save in rooms made through /api/room/save; queried by month,
 * building and type.
 */
public class FeeBillsStatisticalControllerTest extends ReportTestBase {

	private void bill(MockHttpSession s, long member, String type, String date, String month, String last) throws Exception {
		// The code is built from System.nanoTime so that each call posts a different value; the
		// remaining bill fields are fixed.
		mvc.perform(post("/api/feebills/save").session(s).param("code", String.valueOf(100000000 + (int) (System.nanoTime() % 900000000L)))
				.param("member", String.valueOf(member)).param("type", type).param("date", date).param("feeBillsType", "RunningWater")
				.param("monthBills", month).param("lastMonthBills", last).param("measure", "20.5").param("mitigate", "5"))
				.andExpect(status().isOk());
	}

	@Test
	public void billsAreCrossedByMemberTypeAndFigure() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("账务楼"));
		String number = unique("R"), name = unique("甲"), type = unique("T");
		long m = member(s, signing(room(s, b, number)), name);
		// The expected cells below are this bill's monthBills, lastMonthBills, mitigate and
		// measure, not the April bill's.
		bill(s, m, type, "2016-03-01", "120.5", "100");
		bill(s, m, type, "2016-04-01", "140", "120.5"); // another month

		JsonNode r = json(mvc.perform(get("/api/report/feebillsstatisticalquery").session(s).param("today", "3")
				.param("building", String.valueOf(b)).param("type", type)).andExpect(status().isOk()).andReturn());
		// The building and type are unique to this run, so one member gives one data row; the
		// whole response is the failure message.
		Assert.assertEquals(r.toString(), 1, r.get("data").size());
		Assert.assertEquals(number + " " + name, r.get("rowHeaders").get(0).get("name").asText());
		// Classification maps to fee; a repeated classification would overwrite the earlier value,
		// and the last cell would win.
		Map<String, Double> cells = new HashMap<>();
		for (JsonNode c : r.get("data").get(0)) {
			// Every cell carries the label for the RunningWater fee-bills type that bill sends.
			Assert.assertEquals("自来水费", c.get("type").asText());
			cells.put(c.get("classify").asText(), c.get("fee").asDouble());
		}
		// The four expected classifications hold monthBills 120.5, lastMonthBills 100, mitigate 5
		// and measure 20.5, which are the first bill's values.
		Assert.assertEquals(120.5, cells.get("本月"), 0.001);
		Assert.assertEquals(100, cells.get("上月"), 0.001);
		Assert.assertEquals(5, cells.get("减免"), 0.001);
		Assert.assertEquals(20.5, cells.get("用量"), 0.001);

		// Only exMessage is checked, not the HTTP status, so the error comes back as JSON in the
		// body.
		mvc.perform(get("/api/report/feebillsstatisticalquery").session(s).param("today", "3"))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'type' is not present"));
	}
}
