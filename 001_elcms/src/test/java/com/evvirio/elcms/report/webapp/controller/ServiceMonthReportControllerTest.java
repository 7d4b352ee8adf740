package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Services of a period per apartment building and kind: a room through /api/room/save, members
 * through /api/member/save and their visitors (life records) through /api/visitorrecord/save;
 * the building and the signing have no plain mapping and are inserted with jdbc. The visits are
 * put in a minute of their own, far ahead, so that only they fall in the period.
 */
public class ServiceMonthReportControllerTest extends ReportTestBase {

	/** One visit for each member given, in a minute of their own, and the report of that minute. */
	private JsonNode visitsReported(MockHttpSession s, long... members) throws Exception {
		// Midnight of 2040-01-01 local time plus 0 to 4,999,999 whole minutes taken from the
		// clock. For example, 1234 gives 20 h 34 min later. The product stays far below the long
		// range.
		long t = new SimpleDateFormat("yyyy-MM-dd").parse("2040-01-01").getTime() + (System.nanoTime() / 1000 % 5000000L) * 60000L;
		for (long m : members)
			h3pk(post("/api/visitorrecord/save").param("member", String.valueOf(m)).param("numberOfPeople", "1").param("relationship", "儿子")
					.param("visitorTime", String.valueOf(t)), s, "pkVisitorRecord");
		// The window runs from a second before the visits to a minute after, so only visits in the
		// same minute count.
		return json(mvc.perform(get("/api/report/servicemonthreport").session(s).param("start", String.valueOf(t - 1000))
				.param("end", String.valueOf(t + 60000))).andExpect(status().isOk()).andReturn());
	}

	/** The life-record row of the report: its value per column. */
	private Map<String, String> lifeRecords(JsonNode cross) {
		// Cells with a null value are skipped, so a missing column reads null here.
		Map<String, String> life = new HashMap<>();
		for (JsonNode c : cells(cross))
			if ("生活记录".equals(c.path("row").asText()) && c.hasNonNull("value"))
				life.put(c.get("col").asText(), c.get("value").asText());
		return life;
	}

	@Test
	public void lifeRecordsAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("服务月报楼");
		long sign = signing(room(s, building(bname), unique("R")));
		long a = member(s, sign, unique("甲")), b = member(s, sign, unique("乙"));
		// Three visits from two members, counted per building, not per member.
		JsonNode cross = visitsReported(s, a, a, b);
		Map<String, String> life = lifeRecords(cross);
		Assert.assertEquals(cross.toString(), "3", life.get(bname));
		// A total of 3 also shows that no other visit fell in the window.
		Assert.assertEquals("3", life.get("合计"));
		// Every other row of this building's column stays 0.
		for (JsonNode c : cells(cross))
			if (bname.equals(c.path("col").asText()) && !"生活记录".equals(c.path("row").asText()))
				Assert.assertEquals(c.toString(), "0", c.get("value").asText());
	}

	@Test
	public void buildingsOrderedOtherwiseKeepTheirCounts() throws Exception {
		MockHttpSession s = admin();
		String first = unique("服务月报甲楼"), second = unique("服务月报乙楼");
		long b1 = building(first), b2 = building(second);
		// the category rows come in order code order, the reverse of the buildings' own order
		jdbc.update("update cm_building set orderCode = 2 where pkBuilding = ?", b1);
		jdbc.update("update cm_building set orderCode = 1 where pkBuilding = ?", b2);
		long a = member(s, signing(room(s, b1, unique("R"))), unique("甲")), b = member(s, signing(room(s, b2, unique("R"))), unique("乙"));
		Map<String, String> life = lifeRecords(visitsReported(s, a, a, b));
		// Counts follow the building, not its column position: the first building had member a's
		// two visits.
		Assert.assertEquals(life.toString(), "2", life.get(first));
		Assert.assertEquals(life.toString(), "1", life.get(second));
		Assert.assertEquals("3", life.get("合计"));
	}
}
