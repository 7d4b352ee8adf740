/*
 * Checks the yearly summary of charged general service items, laid out as a grid of cells tagged
 * with building and month. Two items get charges in June and one in July for a single member, and
 * the report is then read first for all items and then for one item. The session is renewed before
 * querying, because the report's buildings are loaded at sign-in. cell finds one figure in the
 * grid by building and month label.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Charged service items per building and month: items through /api/generalServiceItem/add,
 * charges through /api/generalservicecharge/save for a member made through /api/member/save in a
 * room made through /api/room/save.
 */
public class GeneralChargeSummaryControllerTest extends ReportTestBase {

	/**
	 * Posts a service item with a unique code and returns its new primary key. It is called twice
	 * to get two distinct items.
	 */
	private long item(MockHttpSession s) throws Exception {
		return json(mvc.perform(post("/api/generalServiceItem/add").session(s).param("code", unique("GC")).param("name", "理发")
				.param("type", "Haircut").param("unit", "Time").param("state", "Using")).andExpect(status().isOk()).andReturn())
				.get("pkGeneralServiceItem").asLong();
	}

	/**
	 * Reads the item's stored version straight from svm_generalserviceitem and sends it with the
	 * nested item key, so the item must already exist.
	 */
	private void charge(MockHttpSession s, long member, long item, String number, String date, String status) throws Exception {
		JsonNode c = json(mvc.perform(post("/api/generalservicecharge/save").session(s).param("member.pkMember", String.valueOf(member))
				.param("serviceType", "ServiceItem").param("generalServiceItem.pkGeneralServiceItem", String.valueOf(item))
				.param("generalServiceItem.version", jdbc.queryForObject("select version from svm_generalserviceitem where pkGeneralServiceItem = ?",
						String.class, item)).param("number", number).param("date", date).param("chargeStatus", status)).andReturn());
		// Success is judged by the returned pkGeneralServiceCharge rather than the status; on
		// failure the exMessage text is shown.
		Assert.assertTrue(c.path("exMessage").asText(), c.has("pkGeneralServiceCharge"));
	}

	/**
	 * Scans every row and returns the count of the first non-null cell whose building and month
	 * both match. If none matches, it throws an AssertionError that prints the whole response.
	 */
	private double cell(JsonNode r, String building, String month) {
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (!c.isNull() && building.equals(c.get("building").asText()) && month.equals(c.get("month").asText()))
					return c.get("count").asDouble();
		throw new AssertionError(building + " " + month + " not in " + r);
	}

	@Test
	public void chargedItemsAreSummedByBuildingAndMonth() throws Exception {
		MockHttpSession s = admin();
		// The year varies per run so that the test's charges are most likely the only ones in it;
		// the total check relies on that.
		String bname = unique("增值楼"), year = String.valueOf(3000 + System.nanoTime() % 900);
		long m = member(s, signing(room(s, building(bname), unique("R"))), unique("甲"));
		long haircut = item(s), laundry = item(s);
		// June gets haircut quantities 2 and 1 plus laundry 3, all charged.
		charge(s, m, haircut, "2", year + "-06-01", "Charge");
		charge(s, m, haircut, "1", year + "-06-08", "Charge");
		charge(s, m, laundry, "3", year + "-06-03", "Charge");
		charge(s, m, haircut, "4", year + "-07-01", "UnCharge"); // not charged: left out
		s = admin(); // the buildings are the user's, read at sign-in

		JsonNode r = json(mvc.perform(get("/api/generalchargesummary/report").session(s).param("year", year)).andExpect(status().isOk()).andReturn());
		// All items in June: 2 + 1 + 3 = 6.
		Assert.assertEquals(6, cell(r, bname, "6月份"), 0.001);
		// July's only charge is UnCharge, so the month still shows up but with 0.
		Assert.assertEquals(0, cell(r, bname, "7月份"), 0.001);
		// The last row header is the total row.
		Assert.assertEquals("合计", r.get("rowHeaders").get(r.get("rowHeaders").size() - 1).get("name").asText());
		r = json(mvc.perform(get("/api/generalchargesummary/report").session(s).param("year", year)
				.param("pkGeneralServiceItem", String.valueOf(haircut))).andReturn());
		// Filtered to the haircut item, June is 2 + 1 = 3 and the laundry 3 drops out.
		Assert.assertEquals(3, cell(r, bname, "6月份"), 0.001);
		Assert.assertEquals(3, cell(r, "合计", "6月份"), 0.001); // no other record in that year

		mvc.perform(get("/api/generalchargesummary/report").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'year' is not present"));
	}
}
