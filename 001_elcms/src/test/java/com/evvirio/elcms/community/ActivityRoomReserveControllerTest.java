/*
 * Tests the activity-room reservation endpoints, chiefly the occupied-room check on save. The
 * reserve helper builds a new booking on a room, and callers turn it into an edit by adding the
 * key and current version. The first test books, refuses an overlap, renames, lists per room and
 * per day, and ties a booking to an activity and unties it. The other two show that a moved
 * booking is checked against the room's other bookings, and that a booking inside an activity
 * already held by the room is refused. Activities are inserted with jdbc and deleted with jdbc.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.jayway.jsonpath.JsonPath;

/**
 * Activity-room reservations: booked for a day, refused when the room is taken, listed per room,
 * tied to an activity and released, deleted.
 */
public class ActivityRoomReserveControllerTest extends CommunityTestBase {

	/**
	 * Returns the request unsent so callers can add pkActivityRoomReserve and version to make it
	 * an update, then choose the session.
	 */
	private MockHttpServletRequestBuilder reserve(long ar, String theme, String start, String end) {
		return ref(post("/api/activityroomreserve/save").param("theme", theme).param("startTime", start)
				.param("endTime", end).param("contactInformation", "13900000000").param("particulars", theme + "详情"),
				"activityRoom", "cm_activityroom", "pkActivityRoom", ar);
	}

	/**
	 * Bookings r1 (09:00–10:00) and r2 (14:00–15:00) on day d are the fixed points; the overlap
	 * and rename checks below are measured against them.
	 */
	@Test
	public void reservationsAreBookedListedTiedToActivitiesAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("rv");
		long ar = activityRoom(admin, tag, tag + "多功能厅");
		String d = day();
		long r1 = pk(reserve(ar, tag + "合唱", d + " 09:00", d + " 10:00"), admin, "$.pkActivityRoomReserve");
		long r2 = pk(reserve(ar, tag + "舞蹈", d + " 14:00", d + " 15:00"), admin, "$.pkActivityRoomReserve");
		// the room is taken from 9 to 10
		mvc.perform(reserve(ar, tag + "太极", d + " 09:30", d + " 09:45").session(admin))
				.andExpect(jsonPath("$.exMessage").value("该活动室已被占用"));

		// renamed at the same time: its own booking does not block it
		body(reserve(ar, tag + "大合唱", d + " 09:00", d + " 10:00").param("pkActivityRoomReserve", String.valueOf(r1))
				.param("version", jdbc.queryForObject("select version from cm_activityroomreserve where pkActivityRoomReserve = ?", String.class, r1)), admin);
		mvc.perform(get("/api/activityroomreserve/query").session(admin).param("activityRoom.pkActivityRoom", String.valueOf(ar))
				.param("fetchProperties", "pkActivityRoomReserve,theme"))
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[*].theme", hasItem(tag + "大合唱")))
				.andExpect(jsonPath("$[*].theme", hasItem(tag + "舞蹈")));

		// the day's bookings per room, with the room's opening hours
		String usage = body(get("/api/activityroomreserve/queryactivityroomreserve").param("startTime", d).param("isNotBegin", "false"), admin);
		// The filter selects this test's room among every room in the day's usage; list holds its
		// bookings.
		String mine = "$[?(@.pkActivityRoom == " + ar + ")]";
		List<String> themes = JsonPath.read(usage, mine + ".list[*].theme");
		assertEquals(usage, 2, themes.size());
		assertTrue(themes.contains(tag + "大合唱") && themes.contains(tag + "舞蹈"));
		// The room number is expected to be the one the activityRoom helper gave the room, tag +
		// "R".
		assertEquals(tag + "R", JsonPath.<List<String>>read(usage, mine + ".roomNumber").get(0));
		// The JSON type of the opening and ending times is not fixed here, so they are read as
		// Comparable and only checked for opening before ending.
		Comparable<Object> opening = JsonPath.<List<Comparable<Object>>>read(usage, mine + ".openingTime").get(0);
		Object ending = JsonPath.<List<Object>>read(usage, mine + ".endingTime").get(0);
		assertTrue(usage, opening.compareTo(ending) < 0);

		// an activity of the community with no room yet is offered; booked for it, it is no longer offered
		jdbc.update("insert into hpy_activity (theme, scope, activityStartTime, activityEndTime, contactInformation, version)"
				+ " values (?, 'Inner', ?, ?, '13700000000', 0)", tag + "讲座", d + " 18:00:00", d + " 19:00:00");
		long activity = jdbc.queryForObject("select pkActivity from hpy_activity where theme = ?", Long.class, tag + "讲座");
		mvc.perform(get("/api/activityroomreserve/queryactivity").session(admin).param("fetchProperties", "pkActivity,theme"))
				.andExpect(jsonPath("$[*].theme", hasItem(tag + "讲座")));
		// This booking is linked both to the room and to the activity; at 18:00–19:00 it clashes
		// with neither r1 nor r2.
		long r3 = pk(ref(ref(post("/api/activityroomreserve/save").param("theme", tag + "讲座").param("startTime", d + " 18:00").param("endTime", d + " 19:00"), "activityRoom", "cm_activityroom",
				"pkActivityRoom", ar), "activity", "hpy_activity", "pkActivity", activity), admin, "$.pkActivityRoomReserve");
		// Saving the booking writes the room's key into the activity row itself, which is why
		// queryactivity stops offering it.
		assertEquals(Long.valueOf(ar), jdbc.queryForObject("select pkActivityRoom from hpy_activity where pkActivity = ?", Long.class, activity));
		mvc.perform(get("/api/activityroomreserve/queryactivity").session(admin).param("fetchProperties", "pkActivity,theme"))
				.andExpect(jsonPath("$[*].theme", not(hasItem(tag + "讲座"))));
		// deleting the booking frees the activity again
		mvc.perform(post("/api/activityroomreserve/" + r3 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/activityroomreserve/queryactivity").session(admin).param("fetchProperties", "pkActivity,theme"))
				.andExpect(jsonPath("$[*].theme", hasItem(tag + "讲座")));

		mvc.perform(post("/api/activityroomreserve/" + r2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/activityroomreserve/query").session(admin).param("activityRoom.pkActivityRoom", String.valueOf(ar))
				.param("fetchProperties", "pkActivityRoomReserve,theme"))
				.andExpect(jsonPath("$[*].pkActivityRoomReserve", not(hasItem((int) r2))));
		// The activity was inserted with jdbc, so it is deleted with jdbc.
		jdbc.update("delete from hpy_activity where pkActivity = ?", activity);
	}

	/**
	 * The moved r2 would cover 09:30–09:45 inside the first booking; unlike the rename case above,
	 * that booking is another record, so the save is refused.
	 */
	@Test
	public void aBookingMovedOntoAnotherBookingIsRefused() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("rm");
		long ar = activityRoom(admin, tag, tag + "会议室");
		String d = day();
		// Only the slot matters here; the key of this first booking is not kept.
		pk(reserve(ar, tag + "书法", d + " 09:00", d + " 10:00"), admin, "$.pkActivityRoomReserve");
		long r2 = pk(reserve(ar, tag + "绘画", d + " 14:00", d + " 15:00"), admin, "$.pkActivityRoomReserve");
		mvc.perform(reserve(ar, tag + "绘画", d + " 09:30", d + " 09:45").param("pkActivityRoomReserve", String.valueOf(r2))
				.param("version", version("cm_activityroomreserve", "pkActivityRoomReserve", r2)).session(admin))
				.andExpect(jsonPath("$.exMessage").value("该活动室已被占用"));
	}

	/**
	 * No booking exists; the activity from 08:00 to 12:00 alone must make the 09:00–10:00 request
	 * clash.
	 */
	@Test
	public void anActivityRunningAcrossTheBookingHoldsTheRoom() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("ra");
		long ar = activityRoom(admin, tag, tag + "活动厅");
		String d = day();
		jdbc.update("insert into hpy_activity (theme, scope, activityStartTime, activityEndTime, contactInformation, pkActivityRoom, version)"
				+ " values (?, 'Inner', ?, ?, '13700000000', ?, 0)", tag + "联欢", d + " 08:00:00", d + " 12:00:00", ar);
		// finally deletes the activity even when the expectation fails, so its row cannot go on
		// holding the room.
		try {
			mvc.perform(reserve(ar, tag + "朗诵", d + " 09:00", d + " 10:00").session(admin))
					.andExpect(jsonPath("$.exMessage").value("该活动室已被占用"));
		} finally {
			jdbc.update("delete from hpy_activity where theme = ?", tag + "联欢");
		}
	}
}
