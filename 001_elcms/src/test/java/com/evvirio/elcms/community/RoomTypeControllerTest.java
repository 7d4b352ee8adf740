/*
 * Exercises the room type endpoints as an admin. Three types are made, and two of them are given a
 * room in one building, one of kind "Apartment" and one of kind "Office", so the apartment listing
 * can be told apart from the full one. The third type has no room and is the one deleted.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/**
 * Room types: added, listed, the apartment types (those apartments use), updated from JSON, deleted.
 */
public class RoomTypeControllerTest extends CommunityTestBase {

	@Test
	public void typesAreAddedListedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("rt");
		long building = building(admin, tag + "楼");
		long flat = roomType(admin, tag + "一室一厅"), office = roomType(admin, tag + "办公室"), spare = roomType(admin, tag + "备用");
		room(admin, tag + "A", building, flat, "Apartment");
		room(admin, tag + "B", building, office, "Office");

		mvc.perform(get("/api/roomType/query").session(admin))
				.andExpect(jsonPath("$[*].name", hasItem(tag + "一室一厅"))).andExpect(jsonPath("$[*].name", hasItem(tag + "备用")));
		// Only types used by an Apartment room are listed, so flat is present and office is
		// absent. The ids are cast to int because JSON numbers this small are read back as Integer
		// and would not match a long.
		mvc.perform(get("/api/roomType/apartment").session(admin))
				.andExpect(jsonPath("$[*].pkRoomType", hasItem((int) flat))).andExpect(jsonPath("$[*].pkRoomType", not(hasItem((int) office))));

		// The update body carries the current version read from cm_roomtype, along with the key
		// and the new name.
		String json = String.format("{\"pkRoomType\":%d,\"version\":%s,\"name\":\"%s两室一厅\"}", flat, version("cm_roomtype", "pkRoomType", flat), tag);
		mvc.perform(post("/api/roomType/update").session(admin).contentType(MediaType.APPLICATION_JSON).content(json.getBytes("UTF-8")))
				.andExpect(jsonPath("$.name").value(tag + "两室一厅"));
		// The new name is checked in the table as well as in the response.
		assertEquals(tag + "两室一厅", jdbc.queryForObject("select name from cm_roomtype where pkRoomType = ?", String.class, flat));

		mvc.perform(post("/api/roomType/" + spare + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// The spare type had no room, so deleting it leaves no trace in the full listing.
		mvc.perform(get("/api/roomType/query").session(admin)).andExpect(jsonPath("$[*].pkRoomType", not(hasItem((int) spare))));
	}
}
