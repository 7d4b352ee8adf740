/*
 * Drives the try-living check-out endpoints over guests that were first booked and checked in
 * through the same endpoints the check-in tests use. After the check-out, room and living status
 * are read from the database. It then checks that an empty deposit field keeps the stored amount,
 * lists and searches check-outs, sees a save without a room refused, and deletes one record.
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
 * Check-out of try-living guests: the room is freed, the deposit kept, check-outs listed, searched,
 * deleted.
 */
public class CheckoutLivingControllerTest extends CommunityTestBase {

	/**
	 * Books the room, then checks the booking into that same room with a deposit of 800, and
	 * returns the booking key for the check-out steps.
	 */
	private long checkedIn(MockHttpSession admin, long room, String note) throws Exception {
		long t = appoint(admin, room, note);
		body(post("/api/checkinliving/save").param("pkTryLiving", String.valueOf(t))
				.param("deposit", "800").param("factRoom", String.valueOf(room)), admin);
		return t;
	}

	@Test
	public void guestsCheckOutAndRoomsAreFreed() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("co");
		long building = building(admin, tag + "楼"), type = roomType(admin, tag + "型");
		long a = room(admin, tag + "A", building, type, "TryToLive"), b = room(admin, tag + "B", building, type, "TryToLive");
		long t1 = checkedIn(admin, a, tag + "王先生"), t2 = checkedIn(admin, b, tag + "李女士");
		// Confirms the check-in took effect before the check-out is tested.
		assertEquals("InUse", roomStatus(a));

		// the check-out form leaves the deposit out: the stored one is kept
		body(post("/api/checkoutliving/save").param("pkTryLiving", String.valueOf(t1))
				.param("checkoutDate", "2099-05-08").param("deposit", ""), admin);
		// Checking t1 out sets Checkout and frees only room A, while t2 keeps room B InUse.
		assertEquals("Checkout", livingStatus(t1));
		assertEquals("Empty", roomStatus(a));
		assertEquals("InUse", roomStatus(b));

		// The query returns the deposit of 800 set at check-in, although the check-out posted an
		// empty deposit.
		mvc.perform(get("/api/checkoutliving/query").session(admin).param("livingstatus", "Checkout").param("factRoom.pkRoom", String.valueOf(a))
				.param("fetchProperties", "pkTryLiving,deposit"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].deposit").value(800.0));
		// Searching by room B's number finds t2, the guest still checked in there.
		mvc.perform(get("/api/checkoutliving/search").session(admin).param("s", tag + "B").param("fetchProperties", "pkTryLiving"))
				.andExpect(jsonPath("$[*].pkTryLiving", hasItem((int) t2)));

		// a check-out names the room left
		mvc.perform(post("/api/checkoutliving/save").session(admin).param("note", tag))
				.andExpect(jsonPath("$.exMessage").value("实际入住房间不能为空!"));

		// Deletes the checked-out record and counts its row to confirm the delete reached the
		// table.
		mvc.perform(post("/api/checkoutliving/" + t1 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, jdbc.queryForObject("select count(*) from cm_tryliving where pkTryLiving = ?", Integer.class, t1).intValue());
	}
}
