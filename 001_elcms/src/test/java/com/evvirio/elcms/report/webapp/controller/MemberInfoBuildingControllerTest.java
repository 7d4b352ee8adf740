/*
 * Checks the per-resident completeness report of one building against the shares stored on each
 * member row. It builds three rooms with one member each, one of them checked out, and saves life
 * data for the first member only. It reads the stored basic and life shares through finish and
 * expects them, followed by %, in the matching report cells. It also expects the footer to show
 * their average.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * How complete each resident's record of a building is, from members made through
 * /api/member/save (the member's save works out the shares) in rooms made through /api/room/save,
 * one with life data saved through /api/lifedata/add.
 */
public class MemberInfoBuildingControllerTest extends ReportTestBase {

	@Test
	public void completenessIsListedPerResident() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("完整楼"));
		String n1 = unique("甲"), n2 = unique("乙");
		// Room names start with A, B and C; the assertions on body rows 0 and 1 expect the
		// residents in this order.
		long m1 = member(s, signing(room(s, b, "A" + unique(""))), n1, "sex", "Male", "birthday", "1940-1-1", "phone", "111", "birthplace", "上海");
		long m2 = member(s, signing(room(s, b, "B" + unique(""))), n2);
		member(s, signing(room(s, b, "C" + unique(""))), unique("丙"), "status", "Checkout"); // moved out: left out
		// The three values for hour and min form parallel lists; only the first slot is filled
		// here.
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m1)).param("smoke", "true")
				.param("hour", "6", "", "").param("min", "30", "", "")).andExpect(status().isOk());
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberinfobuilding").session(s).param("pkBuilding", String.valueOf(b)))
				.andExpect(status().isOk()).andReturn());
		JsonNode body = r.get("body");
		// Only two rows: the checked-out member in room C is left out.
		Assert.assertEquals(r.toString(), 2, body.size());
		Map<String, Object> f1 = finish(m1), f2 = finish(m2);
		Assert.assertEquals(n1, body.get(0).get(0).asText());
		// Column 2 holds the basic share and column 3 the life share, as Float text followed by %.
		Assert.assertEquals(f1.get("b") + "%", body.get(0).get(2).asText());
		Assert.assertEquals(f1.get("l") + "%", body.get(0).get(3).asText());
		Assert.assertEquals(n2, body.get(1).get(0).asText());
		Assert.assertEquals(f2.get("b") + "%", body.get(1).get(2).asText());
		// more entered, more complete
		Assert.assertTrue(r.toString(), (Float) f1.get("b") > (Float) f2.get("b"));
		Assert.assertTrue(r.toString(), (Float) f1.get("l") > 0);
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
		// The footer's basic share is the exact mean of the two Floats, divided to three decimals
		// with rounding mode 4, which is HALF_UP. For example, 60.0 and 20.0 give 40.000%.
		Assert.assertEquals(new java.math.BigDecimal((Float) f1.get("b")).add(new java.math.BigDecimal((Float) f2.get("b")))
				.divide(new java.math.BigDecimal(2), 3, 4) + "%", r.get("foot").get(2).asText());

		mvc.perform(get("/api/report/memberinfobuilding").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required Long parameter 'pkBuilding' is not present"));
	}

	/** The shares the member's save stored (none: 0). */
	private Map<String, Object> finish(long m) {
		// The aliases b and l become the map's keys.
		Map<String, Object> f = jdbc.queryForMap("select basicInformationFinish b, lifeInformationFinish l from mem_member where pkMember = ?", m);
		// A null share becomes 0, and every other share becomes a Float, so the casts and the
		// string comparisons above work on one type.
		f.replaceAll((k, v) -> v == null ? Float.valueOf(0) : Float.valueOf(((Number) v).floatValue()));
		return f;
	}
}
