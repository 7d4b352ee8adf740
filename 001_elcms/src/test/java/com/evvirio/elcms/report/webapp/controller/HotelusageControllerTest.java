/*
 * Checks the hotel usage table, whose head holds column labels and whose body holds one row per
 * building, with a foot row. One fresh building gets two InUse and one Empty hotel room plus an
 * apartment room. Columns are located by their labels in head, and the last column is taken as the
 * row total. The foot's last cell must equal the sum of that column across all rows.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Hotel rooms per building and status: a room type through /api/roomType/add and hotel rooms
 * through /api/room/save (an apartment room of the building is not counted).
 */
public class HotelusageControllerTest extends ReportTestBase {

	/**
	 * Saves a hotel room with a unique number on level 1, of the given type, in the given building
	 * and status.
	 */
	private void hotelRoom(MockHttpSession s, long type, long building, String status) throws Exception {
		mvc.perform(post("/api/room/save").session(s).param("number", unique("H")).param("level", "1").param("type", String.valueOf(type))
				.param("building", String.valueOf(building)).param("useType", "Hotel").param("status", status)).andExpect(status().isOk());
	}

	@Test
	public void hotelRoomsAreCountedByStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("酒店楼");
		long b = building(bname);
		// A fresh room type with a unique name; its key is used for every hotel room.
		long type = json(mvc.perform(post("/api/roomType/add").session(s).param("name", unique("RT"))).andReturn()).get("pkRoomType").asLong();
		hotelRoom(s, type, b, "InUse");
		hotelRoom(s, type, b, "InUse");
		hotelRoom(s, type, b, "Empty");
		room(s, b, unique("A")); // an apartment room

		JsonNode r = json(mvc.perform(get("/api/report/hotelusage").session(s)).andExpect(status().isOk()).andReturn());
		// head is turned into a list so columns can be found by label with indexOf; JSON is the
		// mapper from the base class.
		List<String> head = Arrays.asList(JSON.convertValue(r.get("head"), String[].class));
		JsonNode mine = null;
		// Column 0 holds the building name; if several rows match, the last one is kept.
		for (JsonNode row : r.get("body"))
			if (bname.equals(row.get(0).asText()))
				mine = row;
		Assert.assertNotNull(r.toString(), mine);
		// Two InUse rooms in the 使用中 column and one Empty room in the 空房 column.
		Assert.assertEquals("2", mine.get(head.indexOf("使用中")).asText());
		Assert.assertEquals("1", mine.get(head.indexOf("空房")).asText());
		// Total 2 + 1 = 3: the apartment room is not counted.
		Assert.assertEquals("3", mine.get(head.size() - 1).asText());
		Assert.assertEquals("合计", head.get(head.size() - 1));
		// the foot sums the columns
		int total = 0;
		// Sums the total column over every body row, including other buildings'.
		for (JsonNode row : r.get("body"))
			total += row.get(head.size() - 1).asInt();
		Assert.assertEquals(String.valueOf(total), r.get("foot").get(head.size() - 1).asText());
	}
}
