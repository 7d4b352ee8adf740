/*
 * Exercises the fee bills endpoints with two RunningWater bills whose codes come from the clock,
 * so reruns do not clash with codes already stored. The first bill's code is then reused to show a
 * duplicate is refused with HTTP status 600. The second bill is corrected and searched, and the
 * first is deleted and checked gone from the table.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Monthly utility bills: saved under unique codes, a repeated code refused, queried by code and
 * period (latest first), searched by code, corrected, deleted.
 */
public class FeeBillsControllerTest extends ChargeTestBase {

	@Test
	public void billsAreSavedQueriedCorrectedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// nanoTime modulo 900000000 varies the code between runs; c2 is the next number, so the
		// two bills never share a code.
		int code = 100000000 + (int) (System.nanoTime() % 900000000L);
		String c1 = String.valueOf(code), c2 = String.valueOf(code + 1);
		long b1 = pk(post("/api/feebills/save").param("code", c1).param("date", "2016-03-01").param("monthBills", "120.5")
				.param("lastMonthBills", "100").param("measure", "20.5").param("feeBillsType", "RunningWater"), admin,
				"$.pkFeeBills");
		long b2 = pk(post("/api/feebills/save").param("code", c2).param("date", "2016-04-01").param("monthBills", "140")
				.param("lastMonthBills", "120.5").param("measure", "19.5").param("feeBillsType", "RunningWater"), admin,
				"$.pkFeeBills");
		// Reusing c1 with another date is refused with status 600 and the duplicate-code message
		// in exMessage.
		mvc.perform(post("/api/feebills/save").session(admin).param("code", c1).param("date", "2016-05-01"))
				.andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("编码不允许重复!"));

		mvc.perform(get("/api/feebills/query").session(admin).param("code", c1)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].measure").value(20.5));
		// Only b1 matches: its date 2016-03-01 falls in the range and its lastMonthBills is 100,
		// while b2 has 120.5; contains demands that one element and no other.
		mvc.perform(get("/api/feebills/query").session(admin).param("feeBillsType", "RunningWater")
				.param("date", "2016-03-01").param("dateEnd", "2016-04-30").param("lastMonthBills", "100"))
				.andExpect(jsonPath("$[*].pkFeeBills", contains((int) b1)));

		// The correction sends only code and monthBills with the current version; the reply still
		// shows measure 19.5, so fields left out keep their stored values.
		mvc.perform(post("/api/feebills/save").session(admin).param("pkFeeBills", String.valueOf(b2))
				.param("version", String.valueOf(version("charge_feebills", "pkFeeBills", b2))).param("code", c2)
				.param("monthBills", "150")).andExpect(jsonPath("$.monthBills").value(150.0))
				.andExpect(jsonPath("$.measure").value(19.5));

		mvc.perform(get("/api/feebills/search").session(admin).param("s", c2))
				.andExpect(jsonPath("$[*].pkFeeBills", contains((int) b2)));

		mvc.perform(post("/api/feebills/" + b1 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The row is gone from charge_feebills, not merely flagged.
		assertEquals(0, count("select count(*) from charge_feebills where pkFeeBills = ?", b1));
	}
}
