/*
 * Builds one building with two signed rooms, one empty room and three members, and files a
 * check-out for the second signing, confirmed with jdbc. It then reads the monthly report for a
 * window of one hour on each side of now. The building's line, found by name, is checked for
 * houses, men, women, living-alone households and the month's figures in and out. The last line
 * must be 合计, and its total must equal the sum of the other lines. A non-numeric starTime must
 * return the NumberFormatException message.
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
 * The apartment monthly report per building, from rooms made through /api/room/save, members
 * through /api/member/save and a check-out application through /api/checkoutroomapply/save;
 * signings come from the sales flow and are inserted with jdbc, and the check-out's confirmation
 * (which needs the signing's annual fees) is set with jdbc.
 */
public class ApartmentMonthlyControllerTest extends ReportTestBase {

	@Test
	public void occupancyAndCheckOutsAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("月报楼");
		long b = building(bname);
		// Each signed room counts as one house, giving houses 2. The room made with status Empty
		// below has no signing and is not counted.
		long s1 = signing(room(s, b, unique("A"))), s2 = signing(room(s, b, unique("B")));
		room(s, b, unique("C"), "Empty"); // an empty room is not counted
		member(s, s1, unique("甲"), "sex", "Male");
		member(s, s1, unique("乙"), "sex", "Female");
		member(s, s2, unique("丙"), "sex", "Female"); // lives alone
		// The save must return pkCheckOutRoomApply; if it does not, the assertion prints
		// exMessage.
		JsonNode apply = json(mvc.perform(post("/api/checkoutroomapply/save").session(s).param("memberSigning", String.valueOf(s2))
				.param("checkOutDate", "2027-06-30").param("checkOutBoolean", "false").param("checkOutReasonType", "CheckOutRoom").param("flowStatus", "Initial"))
				.andExpect(status().isOk()).andReturn());
		Assert.assertTrue(apply.path("exMessage").asText(), apply.has("pkCheckOutRoomApply"));
		// The out figures asserted below (one house, one person) come from this confirmed
		// application for s2.
		jdbc.update("update co_checkoutroomapply set checkOutConfrim = 1 where pkCheckOutRoomApply = ?", apply.get("pkCheckOutRoomApply").asLong());

		long now = System.currentTimeMillis();
		// The endpoint's parameters are starTime and endTime, as spelled here, in epoch
		// milliseconds, 3,600,000 ms on each side of now.
		JsonNode r = json(mvc.perform(get("/api/report/apartmentmonthly").session(s).param("starTime", String.valueOf(now - 3600000))
				.param("endTime", String.valueOf(now + 3600000))).andExpect(status().isOk()).andReturn());
		JsonNode mine = null;
		// If several lines matched, the last one would win; the unique building name means only
		// one matches.
		for (JsonNode l : r)
			if (bname.equals(l.get("buildingName").asText()))
				mine = l;
		Assert.assertNotNull(r.toString(), mine);
		Assert.assertEquals(2, mine.get("houses").asInt());
		Assert.assertEquals(1, mine.get("man").asInt());
		Assert.assertEquals(2, mine.get("women").asInt());
		// total 3 is the one man plus the two women; aloneHouses 1 is s2 with its single member.
		Assert.assertEquals(3, mine.get("total").asInt());
		Assert.assertEquals(1, mine.get("aloneHouses").asInt());
		Assert.assertEquals(2, mine.get("housesMonth").asInt());
		Assert.assertEquals(3, mine.get("totalMonth").asInt());
		Assert.assertEquals(1, mine.get("outHousesMonth").asInt());
		Assert.assertEquals(1, mine.get("outTotalMonth").asInt()); // the one woman who moves out
		JsonNode sum = r.get(r.size() - 1);
		Assert.assertEquals("合计", sum.get("buildingName").asText());
		int total = 0;
		// The loop stops at r.size()-1 so the 合计 line is not added to itself.
		for (int i = 0; i < r.size() - 1; i++)
			total += r.get(i).get("total").asInt();
		Assert.assertEquals(total, sum.get("total").asInt());

		mvc.perform(get("/api/report/apartmentmonthly").session(s).param("starTime", "x").param("endTime", "1"))
				.andExpect(jsonPath("$.exMessage").value("For input string: \"x\""));
	}
}
