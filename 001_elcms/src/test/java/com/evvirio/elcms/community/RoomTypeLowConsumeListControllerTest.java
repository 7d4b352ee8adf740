/*
 * Tests the room type low-consumption list endpoints as an admin. Two expendables are made and one
 * list is saved on each of two room types. The first list is then re-saved with another
 * expendable, quantity and description. Queries filter by pkRoomType, so each type sees only its
 * own list, and the second type's list is the one deleted.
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
 * Low-consumption lists of room types: an expendable with its quantity per room type, listed by
 * type, changed, deleted.
 */
public class RoomTypeLowConsumeListControllerTest extends CommunityTestBase {

	@Test
	public void listsAreSavedQueriedChangedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("lc");
		long type = roomType(admin, tag + "型"), other = roomType(admin, tag + "型2");
		long paper = pk(post("/api/expendables/save").param("name", tag + "纸巾"), admin, "$.pkExpendables");
		long soap = pk(post("/api/expendables/save").param("name", tag + "香皂"), admin, "$.pkExpendables");
		// The list on type holds a quantity of two paper with a description. l2 goes on the other
		// type, so queries by type must not mix the two lists.
		long l1 = pk(post("/api/roomtypelowconsumelist/save").param("pkRoomType", String.valueOf(type)).param("expendables", String.valueOf(paper))
				.param("quantity", "2").param("description", "每周"), admin, "$.pkRoomTypeLowConsumeList");
		long l2 = pk(post("/api/roomtypelowconsumelist/save").param("pkRoomType", String.valueOf(other)).param("expendables", String.valueOf(soap))
				.param("quantity", "1"), admin, "$.pkRoomTypeLowConsumeList");

		String fetch = "pkRoomTypeLowConsumeList,lowConsumeListItems.quantity,lowConsumeListItems.description,lowConsumeListItems.expendables.name";
		// Only l1 belongs to type, hence one list. The quantity comes back as a string and is
		// compared as "2".
		mvc.perform(get("/api/roomtypelowconsumelist/query").session(admin).param("pkRoomType", String.valueOf(type)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].lowConsumeListItems[0].expendables.name").value(tag + "纸巾"))
				.andExpect(jsonPath("$[0].lowConsumeListItems[0].quantity").value("2"));

		// changed to three bars of soap
		body(post("/api/roomtypelowconsumelist/save").param("pkRoomTypeLowConsumeList", String.valueOf(l1)).param("pkRoomType", String.valueOf(type))
				.param("expendables", String.valueOf(soap)).param("quantity", "3").param("description", "每月"), admin);
		// Passing pkRoomTypeLowConsumeList makes the save above act on l1. Index 0 of the same
		// list now shows soap, a quantity of 3 and the new description.
		mvc.perform(get("/api/roomtypelowconsumelist/query").session(admin).param("pkRoomType", String.valueOf(type)).param("fetchProperties", fetch))
				.andExpect(jsonPath("$[0].lowConsumeListItems[0].expendables.name").value(tag + "香皂"))
				.andExpect(jsonPath("$[0].lowConsumeListItems[0].quantity").value("3"))
				.andExpect(jsonPath("$[0].lowConsumeListItems[0].description").value("每月"));

		mvc.perform(post("/api/roomtypelowconsumelist/" + l2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// With l2 gone the other type has no list, so the query gives an empty array.
		mvc.perform(get("/api/roomtypelowconsumelist/query").session(admin).param("pkRoomType", String.valueOf(other))).andExpect(jsonPath("$", hasSize(0)));
	}
}
