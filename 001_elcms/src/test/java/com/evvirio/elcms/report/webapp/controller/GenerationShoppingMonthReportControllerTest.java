/*
 * Checks the daily shopping report per building. Two members of one fresh building each get a
 * shopping application that is then checked with an amount. The report is queried over a window of
 * one hour on either side of now. Cells of this building are gathered by classification and
 * compared with the shopper count and the summed amount, and a non-numeric start must produce an
 * exMessage.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Shopping done for members, per day and building: applications through
 * /api/generationshoppingapplication/save and their bought amounts through /check, for members made
 * through /api/member/save in a room made through /api/room/save.
 */
public class GenerationShoppingMonthReportControllerTest extends ReportTestBase {

	/**
	 * Saves an application with one list entry, then checks it with the given money; the response
	 * must echo the money as a number.
	 */
	private void shopping(MockHttpSession s, long member, String money) throws Exception {
		// The indexed name binds the first element of the shopping list.
		long app = json(mvc.perform(post("/api/generationshoppingapplication/save").session(s).param("member", String.valueOf(member))
				.param("shoppinglistsParams[0].name", "牛奶")).andExpect(status().isOk()).andReturn()).get("pkGenerationShoppingApplication").asLong();
		mvc.perform(post("/api/generationshoppingapplication/check").session(s).param("pkGenerationShoppingApplication", String.valueOf(app))
				.param("money", money)).andExpect(jsonPath("$.money").value(Double.valueOf(money)));
	}

	@Test
	public void shoppersAndAmountsAreCountedPerDayAndBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("代购楼");
		long sign = signing(room(s, building(bname), unique("R")));
		shopping(s, member(s, sign, unique("甲")), "35.5");
		shopping(s, member(s, sign, unique("乙")), "20");

		long now = System.currentTimeMillis();
		// start and end are epoch milliseconds, one hour before and one hour after now.
		JsonNode r = json(mvc.perform(get("/api/report/generationshoppingmonthreport").session(s).param("start", String.valueOf(now - 3600000))
				.param("end", String.valueOf(now + 3600000))).andExpect(status().isOk()).andReturn());
		// The expected date label is today in the MM月dd日 form the report uses.
		String day = new SimpleDateFormat("MM月dd日").format(new Date());
		Map<String, String> mine = new HashMap<>();
		// Only non-null cells that have a building field and match this building are kept, keyed
		// by classification.
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (!c.isNull() && c.has("building") && bname.equals(c.get("building").asText())) {
					Assert.assertEquals(day, c.get("date").asText());
					mine.put(c.get("classification").asText(), c.get("number").asText());
				}
		// Two members shopped, so the shopper count is 2.
		Assert.assertEquals(r.toString(), "2", mine.get("去超市人数"));
		// 35.5 + 20 = 55.5, compared as the report's text.
		Assert.assertEquals("55.5", mine.get("代购金额"));

		mvc.perform(get("/api/report/generationshoppingmonthreport").session(s).param("start", "x"))
				.andExpect(jsonPath("$.exMessage").exists());
	}
}
