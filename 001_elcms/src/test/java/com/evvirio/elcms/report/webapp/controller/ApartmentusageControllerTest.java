/*
 * Counts one building's rooms by status in the apartment-usage report. The counts are read before
 * and after one room changes status and another is deleted, and a duplicate room number must be
 * refused. The row helper maps the building's body line onto the head labels, so assertions read
 * counts by label rather than by column position.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Apartment rooms per building and status, from rooms made, changed and deleted through
 * /api/room/save and /api/room/{pk}/delete.
 */
public class ApartmentusageControllerTest extends ReportTestBase {

	/** The building's row as status label to count, with its total under 合计. */
	private Map<String, String> row(MockHttpSession s, String building) throws Exception {
		// The endpoint takes no parameters and returns every building, so the helper has to pick
		// out the one it wants.
		JsonNode r = json(mvc.perform(get("/api/report/apartmentusage").session(s)).andExpect(status().isOk()).andReturn());
		Map<String, String> m = new HashMap<>();
		// Column 0 is the building name; every later column is paired with the head label at the
		// same index.
		for (JsonNode line : r.get("body"))
			if (building.equals(line.get(0).asText()))
				for (int i = 1; i < line.size(); i++)
					m.put(r.get("head").get(i).asText(), line.get(i).asText());
		// If the building is missing the map is empty, so get returns null and the assertion
		// message prints the map.
		return m;
	}

	@Test
	public void roomsAreCountedByStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("公寓楼");
		long b = building(bname);
		room(s, b, unique("R"), "InUse");
		long second = room(s, b, unique("R"), "InUse");
		long empty = room(s, b, unique("R"), "Empty");

		// Two InUse rooms and one Empty room give 2, 1 and a 合计 of 3.
		Map<String, String> row = row(s, bname);
		Assert.assertEquals(row.toString(), "2", row.get("使用中"));
		Assert.assertEquals("1", row.get("空房"));
		Assert.assertEquals("3", row.get("合计"));

		// the empty room is taken, the second one is deleted
		mvc.perform(post("/api/room/save").session(s).param("pkRoom", String.valueOf(empty)).param("status", "InUse")
				.param("version", jdbc.queryForObject("select version from cm_room where pkRoom = ?", String.class, empty)))
				.andExpect(jsonPath("$.status.key").value("InUse"));
		mvc.perform(post("/api/room/" + second + "/delete").session(s)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The first room and the formerly empty room are now both InUse and the second room is
		// gone, so the counts are 2, 0 and 2.
		row = row(s, bname);
		Assert.assertEquals(row.toString(), "2", row.get("使用中"));
		Assert.assertEquals("0", row.get("空房"));
		Assert.assertEquals("2", row.get("合计"));

		// a second room with the same number is refused by the database
		String number = jdbc.queryForObject("select number from cm_room where pkRoom = ?", String.class, empty);
		// The new save reuses the existing room's number and room type in the same building, so
		// the number collides and exMessage must carry the database's Duplicate entry text.
		String type = jdbc.queryForObject("select pkRoomType from cm_room where pkRoom = ?", String.class, empty);
		mvc.perform(post("/api/room/save").session(s).param("number", number).param("level", "1").param("type", type)
				.param("building", String.valueOf(b)).param("useType", "Apartment"))
				.andExpect(jsonPath("$.exMessage", containsString("Duplicate entry")));
	}
}
