/*
 * Drives the try-living check-in endpoints over rooms made with the CommunityTestBase helpers,
 * then reads room and living status straight from the database to see the side effects. The first
 * test books two rooms and checks one guest into a room other than the booked one. It then cancels
 * the other booking, lists and searches check-ins, sees a save without a room refused, and deletes
 * a record. The second test checks a guest in without any booking.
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
 * Check-in of try-living guests: a booking checks in to the room actually given (the booked room
 * is freed), bookings are cancelled, check-ins listed, searched, deleted.
 */
public class CheckinLivingControllerTest extends CommunityTestBase {

	@Test
	public void bookingsCheckInOrAreCancelled() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ci");
		long building = building(admin, tag + "楼"), type = roomType(admin, tag + "型");
		// Three rooms share one building and type, all TryToLive. Room B is never booked, so it
		// can be the room actually given.
		long a = room(admin, tag + "A", building, type, "TryToLive"), b = room(admin, tag + "B", building, type, "TryToLive"),
				c = room(admin, tag + "C", building, type, "TryToLive");
		// t1 books room A and t2 books room C.
		long t1 = appoint(admin, a, tag + "王先生"), t2 = appoint(admin, c, tag + "李女士");

		// guest 1 is given room B instead of the booked room A
		body(post("/api/checkinliving/save").param("pkTryLiving", String.valueOf(t1))
				.param("checkinDate", "2099-05-01").param("peopleQuantity", "2").param("deposit", "500").param("factRoom", String.valueOf(b)), admin);
		// Checking t1 in moves it to Checkin, frees the booked room A and marks the given room B
		// InUse.
		assertEquals("Checkin", livingStatus(t1));
		assertEquals("Empty", roomStatus(a));
		assertEquals("InUse", roomStatus(b));

		// guest 2 cancels: the booked room is free
		mvc.perform(post("/api/checkinliving/cancel").session(admin).param("pkTryLiving", String.valueOf(t2)))
				.andExpect(jsonPath("$.livingstatus.key").value("Cancel"));
		// Cancelling t2 returns its booked room C to Empty.
		assertEquals("Empty", roomStatus(c));

		// factRoom.pkRoom filters on the nested room key, and fetchProperties limits the returned
		// fields. The deposit posted as 500 is expected back as 500.0.
		mvc.perform(get("/api/checkinliving/query").session(admin).param("livingstatus", "Checkin").param("factRoom.pkRoom", String.valueOf(b))
				.param("fetchProperties", "pkTryLiving,deposit,peopleQuantity"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].deposit").value(500.0))
				.andExpect(jsonPath("$[0].peopleQuantity").value(2));
		// Only t1's booked room carries the number searched for, since its actual room is B, so
		// the search must match through the booked room.
		mvc.perform(get("/api/checkinliving/search").session(admin).param("s", tag + "A").param("fetchProperties", "pkTryLiving"))
				.andExpect(jsonPath("$[*].pkTryLiving", hasItem((int) t1)));

		// a check-in names the room given
		mvc.perform(post("/api/checkinliving/save").session(admin).param("note", tag))
				.andExpect(jsonPath("$.exMessage").value("实际入住房间不能为空!"));

		// Deletes the cancelled booking, then counts its row to confirm it is gone from
		// cm_tryliving.
		mvc.perform(post("/api/checkinliving/" + t2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, jdbc.queryForObject("select count(*) from cm_tryliving where pkTryLiving = ?", Integer.class, t2).intValue());
	}

	@Test
	public void aGuestWithoutBookingChecksInDirectly() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("cd");
		long room = room(admin, tag + "A", building(admin, tag + "楼"), roomType(admin, tag + "型"), "TryToLive");
		// With no pkTryLiving sent, the save makes a new record; its key is read from the
		// response's pkTryLiving field.
		long t = pk(post("/api/checkinliving/save").param("checkinDate", "2099-05-01").param("peopleQuantity", "1")
				.param("factRoom", String.valueOf(room)).param("note", tag), admin, "$.pkTryLiving");
		// A direct check-in gets the same Checkin status and marks the room InUse.
		assertEquals("Checkin", livingStatus(t));
		assertEquals("InUse", roomStatus(room));
	}
}
