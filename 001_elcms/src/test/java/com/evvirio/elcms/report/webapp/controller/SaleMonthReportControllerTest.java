package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Contracts signed in a month per card type and room type, counted and summed: a card type and
 * cards through /api/cardtype/add and /api/card/add, a room (of its own room type) through
 * /api/room/save, contracts through /api/membershipcontract/save; the building is inserted with
 * jdbc. Contracts of other tests in the month count in the totals too, so those are compared
 * before and after.
 */
public class SaleMonthReportControllerTest extends ReportTestBase {

	/**
	 * The month's totals include every test's contracts, so callers compare them before and after.
	 */
	private JsonNode total(MockHttpSession s) throws Exception {
		return json(mvc.perform(get("/api/report/saleMonthReportTotal").session(s).param("year", "2011").param("month", "7"))
				.andExpect(status().isOk()).andReturn());
	}

	@Test
	public void contractsOfTheMonthAreCountedAndSummed() throws Exception {
		MockHttpSession s = admin();
		JsonNode before = total(s);
		// The cross report keys cells by room type name, so the room's type is read back with
		// jdbc.
		long room = room(s, building(unique("销售楼")), unique("R"), "Empty");
		String roomType = jdbc.queryForObject("select t.name from cm_room r, cm_roomtype t where r.pkRoomType = t.pkRoomType and r.pkRoom = ?",
				String.class, room);
		String typeName = unique("销售卡型");
		long type = cardType(s, typeName);
		contract(s, freeCard(s, type), room, "CheckIn", "2011-07-05", "100000");
		// A contract without a room is counted under 不选房.
		contract(s, freeCard(s, type), null, "NotIn", "2011-07-20", "50000");
		contract(s, freeCard(s, type), null, "NotIn", "2011-08-01", "70000"); // next month

		JsonNode cross = json(mvc.perform(get("/api/report/saleMonthReport").session(s).param("year", "2011").param("month", "7"))
				.andExpect(status().isOk()).andReturn());
		Map<String, String> mine = new HashMap<>();
		// Only cells of this test's card type, keyed by room type and classification, e.g. "<room
		// type>_数量" to "1".
		for (JsonNode c : cells(cross))
			if (typeName.equals(c.path("memberCardType").asText()))
				mine.put(c.get("roomType").asText() + "_" + c.get("classification").asText(), c.get("des").asText());
		Assert.assertEquals(cross.toString(), "1", mine.get(roomType + "_数量"));
		Assert.assertEquals(100000.0, Double.parseDouble(mine.get(roomType + "_金额")), 0.001);
		Assert.assertEquals("1", mine.get("不选房_数量"));
		Assert.assertEquals(50000.0, Double.parseDouble(mine.get("不选房_金额")), 0.001);
		Assert.assertEquals("2", mine.get("合计_数量"));
		Assert.assertEquals(150000.0, Double.parseDouble(mine.get("合计_金额")), 0.001);

		// in ten thousands
		JsonNode after = total(s);
		// Two more, with the August contract left out.
		Assert.assertEquals(after.toString(), before.get("contractNum").asInt() + 2, after.get("contractNum").asInt());
		// 100000 + 50000 = 150000, which is 15.0.
		Assert.assertEquals(before.get("contractMny").asDouble() + 15.0, after.get("contractMny").asDouble(), 0.001);
		// Deposits are only checked to be present.
		Assert.assertTrue(after.has("depositNum"));
	}
}
