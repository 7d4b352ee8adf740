/*
 * Tests try-living appointments through MockMvc. It books three TryToLive rooms in a building and
 * reads room and appointment statuses from the database through the roomStatus and livingStatus
 * helpers. The statuses show that moving a booking frees its old room and takes the new one. It
 * then checks listing by status and room, search, the refusal of a save without a room, and
 * deletion.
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
import org.springframework.mock.web.MockHttpSession;

/**
 * Try-living appointments: a room is booked (and freed when the booking moves), listed, searched,
 * refused without a room, deleted.
 */
public class AppointLivingControllerTest extends CommunityTestBase {

	@Test
	public void appointmentsBookRoomsAndAreListedSearchedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ap");
		long building = building(admin, tag + "楼"), type = roomType(admin, tag + "型");
		long a = room(admin, tag + "A", building, type, "TryToLive"), b = room(admin, tag + "B", building, type, "TryToLive"),
				c = room(admin, tag + "C", building, type, "TryToLive");
		// Each booking sets its room's status to Appoint and its own living status to Appoint.
		long t1 = appoint(admin, a, tag + "王先生"), t2 = appoint(admin, b, tag + "李女士");
		assertEquals("Appoint", roomStatus(a));
		assertEquals("Appoint", livingStatus(t1));

		// the booking moves to room C: A is free again
		body(post("/api/appointliving/save").param("pkTryLiving", String.valueOf(t1)).param("appointRoom", String.valueOf(c)), admin);
		assertEquals("Empty", roomStatus(a));
		assertEquals("Appoint", roomStatus(c));

		mvc.perform(get("/api/appointliving/query").session(admin).param("livingstatus", "Appoint").param("appointRoom.pkRoom", String.valueOf(c))
				.param("fetchProperties", "pkTryLiving,note,appointRoom.number"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].note").value(tag + "王先生"))
				.andExpect(jsonPath("$[0].appointRoom.number").value(tag + "C"));
		// The search text is room B's number, so t2 matches; t1, now in room C, does not.
		mvc.perform(get("/api/appointliving/search").session(admin).param("s", tag + "B").param("fetchProperties", "pkTryLiving,note"))
				.andExpect(jsonPath("$[*].pkTryLiving", hasItem((int) t2)))
				.andExpect(jsonPath("$[*].pkTryLiving", not(hasItem((int) t1))));

		// a booking names its room
		mvc.perform(post("/api/appointliving/save").session(admin).param("note", tag))
				.andExpect(jsonPath("$.exMessage").value("预约入住房间不能为空!"));

		// After deleting t2, no appointment is listed for room B.
		mvc.perform(post("/api/appointliving/" + t2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/appointliving/query").session(admin).param("appointRoom.pkRoom", String.valueOf(b))).andExpect(jsonPath("$", hasSize(0)));
	}
}
