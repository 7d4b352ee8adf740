/*
 * Gives one building two places: the place created with a room, and a hall saved directly against
 * the building. It lists both by building, then splits them with check 0 for room places and check
 * 1 for the rest, and finds the hall by search. It then saves the room's place with a blank name
 * to show the name falls back to the room number. Finally it deletes the hall and checks it is no
 * longer listed.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Places: a room's own place and a public place of a building, listed by building, split into
 * room places and others, searched, named after the room when the name is left blank, deleted.
 */
public class PlaceControllerTest extends CommunityTestBase {

	@Test
	public void placesAreListedSplitRenamedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("pl");
		long building = building(admin, tag + "楼");
		// The room gets its own place, and place looks up that place's key from the room key.
		long roomPlace = place(room(admin, tag + "A", building, roomType(admin, tag + "型"), "Office"));
		long hall = pk(ref(post("/api/place/save").param("name", tag + "大堂").param("description", "一楼大堂"),
				"building", "cm_building", "pkBuilding", building), admin, "$.pkPlace");

		// Two places belong to the new building, and the room's place is named after room number
		// tag+"A".
		mvc.perform(get("/api/place/query").session(admin).param("building", String.valueOf(building)).param("fetchProperties", "pkPlace,name"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[*].name", hasItem(tag + "A")));
		// check 0 returns only the room's place; check 1 below returns only the hall.
		mvc.perform(get("/api/place/querylist").session(admin).param("building", String.valueOf(building)).param("check", "0")
				.param("fetchProperties", "pkPlace")).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkPlace").value((int) roomPlace));
		mvc.perform(get("/api/place/querylist").session(admin).param("building", String.valueOf(building)).param("check", "1")
				.param("fetchProperties", "pkPlace")).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkPlace").value((int) hall));
		mvc.perform(get("/api/place/search").session(admin).param("s", tag + "大堂").param("fetchProperties", "pkPlace"))
				.andExpect(jsonPath("$[*].pkPlace", hasItem((int) hall)));

		// the room's place saved with a blank name takes the room's number
		body(post("/api/place/save").param("pkPlace", String.valueOf(roomPlace)).param("version", version("cm_place", "pkPlace", roomPlace))
				.param("name", "").param("room", jdbc.queryForObject("select pkRoom from cm_place where pkPlace = ?", String.class, roomPlace))
				.param("building", String.valueOf(building)), admin);
		assertEquals(tag + "A", jdbc.queryForObject("select name from cm_place where pkPlace = ?", String.class, roomPlace));

		mvc.perform(post("/api/place/" + hall + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the hall's absence is checked, since the room's place is unaffected.
		mvc.perform(get("/api/place/query").session(admin).param("building", String.valueOf(building)).param("fetchProperties", "pkPlace"))
				.andExpect(jsonPath("$[*].pkPlace", not(hasItem((int) hall))));
	}
}
