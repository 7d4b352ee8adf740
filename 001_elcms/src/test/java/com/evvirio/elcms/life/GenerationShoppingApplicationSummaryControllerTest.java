/*
 * The test builds a summary from one submitted application. It then extends the summary with a
 * second application by passing the summary key back to createsummary, which returns the same key.
 * Both applications end up Printed under the summary. The stored bill code then finds the summary
 * in Summed state, and save sets its principal and purchaser, checked through the stored pkUser.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Summaries of shopping applications: made from submitted applications, extended by more, found
 * by bill code, given a principal and purchasers.
 */
public class GenerationShoppingApplicationSummaryControllerTest extends HappinessTestBase {

	/**
	 * The room that every member made by application is put in; it is set at the start of the
	 * test, before any call to application.
	 */
	private long room;

	/**
	 * Makes a new member in room, saves an application with one item and submits it, so
	 * createsummary is given submitted applications.
	 */
	private long application(MockHttpSession s, String item) throws Exception {
		long pk = pk(post("/api/generationshoppingapplication/save").param("member", String.valueOf(member(unique("汇总会员"), room)))
				.param("shoppinglistsParams[0].name", item), s, "$.pkGenerationShoppingApplication");
		mvc.perform(post("/api/generationshoppingapplication/submitapplication").session(s)
				.param("pkGenerationShoppingApplication", String.valueOf(pk)));
		return pk;
	}

	@Test
	public void summariesAreMadeExtendedQueriedAndArranged() throws Exception {
		room = room(building(unique("汇总楼")), unique("1"));
		MockHttpSession admin = admin();
		long app1 = application(admin, "牛奶"), app2 = application(admin, "面包");
		long summary = pk(post("/api/generationshoppingapplicationsummary/createsummary").param("shoppingDate", "2026-12-20")
				.param("pks", String.valueOf(app1)), admin, "$.pkGenerationShoppingApplicationSummary");
		// Given an existing summary key, createsummary adds app2 to that summary instead of
		// creating another one.
		assertEquals(summary, pk(post("/api/generationshoppingapplicationsummary/createsummary")
				.param("pkGenerationShoppingApplicationSummary", String.valueOf(summary)).param("pks", String.valueOf(app2)), admin,
				"$.pkGenerationShoppingApplicationSummary"));
		assertEquals(2, count("select count(*) from life_generationshoppingapplication where pkGenerationShoppingApplicationSummary = ?"
				+ " and flowStatus = 'Printed'", summary));
		// The test does not send a bill code, so it is read back from the table to query by.
		String billcode = jdbc.queryForObject("select billcode from life_shoppingsummary"
				+ " where pkGenerationShoppingApplicationSummary = ?", String.class, summary);

		mvc.perform(get("/api/generationshoppingapplicationsummary/query").session(admin).param("billcode", billcode)
				.param("flowStatus", "Summed"))
				.andExpect(jsonPath("$[?(@.pkGenerationShoppingApplicationSummary == " + summary + ")].billcode",
						containsInAnyOrder(billcode)));

		// principal and purchaser are both sent as key 1, and the stored pkUser is expected to be
		// 1 after the save.
		mvc.perform(post("/api/generationshoppingapplicationsummary/save").session(admin)
				.param("pkGenerationShoppingApplicationSummary", String.valueOf(summary)).param("principal", "1")
				.param("purchaser", "1"));
		assertEquals(Long.valueOf(1), jdbc.queryForObject("select pkUser from life_shoppingsummary"
				+ " where pkGenerationShoppingApplicationSummary = ?", Long.class, summary));
	}
}
