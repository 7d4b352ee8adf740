/*
 * Checks that the room-use report counts one building's rooms per use type. Four rooms are created
 * in a fresh building. The report's line for that building is then reduced to its non-zero columns
 * and compared as one string.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Rooms per building and use: rooms through /api/room/save (one without a use type, counted
 * nowhere); the building is inserted with jdbc.
 */
public class RoomInformationUseControllerTest extends ReportTestBase {

	@Test
	public void roomsAreCountedByUse() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("房间楼");
		long b = building(bname);
		room(s, b, unique("R"));
		room(s, b, unique("R"));
		long type = h3pk(post("/api/roomType/add").param("name", unique("RT")), s, "pkRoomType");
		h3pk(post("/api/room/save").param("number", unique("H")).param("level", "1").param("type", String.valueOf(type))
				.param("building", String.valueOf(b)).param("useType", "Hotel").param("status", "InUse"), s, "pkRoom");
		// a room without a use type is counted nowhere
		h3pk(post("/api/room/save").param("number", unique("N")).param("level", "1").param("type", String.valueOf(type))
				.param("building", String.valueOf(b)).param("status", "InUse"), s, "pkRoom");

		JsonNode r = json(mvc.perform(get("/api/report/roominformationuse").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode head = r.get("head"), mine = bodyLine(r, bname);
		// Column 0, the building name, is skipped, and so is every zero cell. The string therefore
		// lists only the use columns this building has, in header order. The total of 3 shows that
		// the room without a use type is left out of 合计 as well.
		StringBuilder got = new StringBuilder();
		for (int i = 1; i < head.size(); i++)
			if (!"0".equals(mine.get(i).asText()))
				got.append(head.get(i).asText()).append('=').append(mine.get(i).asText()).append(' ');
		Assert.assertEquals("公寓=2 酒店=1 合计=3 ", got.toString());
		Assert.assertEquals("楼宇", head.get(0).asText());
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
	}
}
