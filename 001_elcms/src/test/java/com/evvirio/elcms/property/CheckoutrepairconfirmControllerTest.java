/*
 * Checks that confirming by room key sets only that room back to Empty. A second room, also under
 * maintenance, is checked and must keep its status.
 */
package com.evvirio.elcms.property;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Confirming the repairs after a check-out gives the room back: it is empty again.
 */
public class CheckoutrepairconfirmControllerTest extends PropertyTestBase {

	@Test
	public void confirmedRoomsAreEmptyAgain() throws Exception {
		MockHttpSession admin = admin();
		long building = building(admin, unique("M栋"));
		long type = pk(post("/api/roomType/add").param("name", unique("一室一厅")), admin, "$.pkRoomType");
		// Two rooms are made in a loop. kept takes the previous room each time: after the first
		// pass kept is 0 and room is A, after the second kept is A and room is B.
		long kept = 0, room = 0;
		for (String number : new String[] { unique("1"), unique("2") }) {
			kept = room;
			body(post("/api/room/add").param("number", number).param("level", "1").param("building", String.valueOf(building))
					.param("type", String.valueOf(type)).param("status", "OutRoomMaintenance"), admin);
			room = jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, number);
		}
		// Only the second room is confirmed, by pkRoom, and the reply carries its new status.
		mvc.perform(post("/api/checkoutrepair/confirm").session(admin).param("pkRoom", String.valueOf(room)))
				.andExpect(jsonPath("$.status.key").value("Empty"));
		Assert.assertEquals("Empty", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, room));
		// The first room stays OutRoomMaintenance, so the confirm touches only the room it is
		// given.
		Assert.assertEquals("OutRoomMaintenance", jdbc.queryForObject("select status from cm_room where pkRoom = ?", String.class, kept));
	}
}
