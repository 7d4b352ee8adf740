/*
 * Checks activity room reservations and the idle state computed for rooms. Two rooms open from a
 * day ago until two days ahead. Two reservations are made in the hall an hour apart, and its
 * reservations are listed with nested members. The first reservation then moves to the gym and the
 * second is deleted. circs() reads each room's state for a period, so the tests can watch the hall
 * go from taken to idle as its reservation moves away.
 */
package com.evvirio.elcms.happiness;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.jayway.jsonpath.JsonPath;

/**
 * Members reserve activity rooms: reservations saved, found by room, moved, deleted; a room is
 * idle for a period within its opening hours unless a reservation overlaps it.
 */
public class ReservationControllerTest extends HappinessTestBase {

	/**
	 * A room that holds 20 people, open from opening to ending. Times are sent as epoch
	 * milliseconds.
	 */
	private long room(MockHttpSession s, String name, Date opening, Date ending) throws Exception {
		return pk(post("/api/activityroom/save").param("name", name).param("galleryful", "20")
				.param("openingTime", String.valueOf(opening.getTime())).param("endingTime", String.valueOf(ending.getTime())),
				s, "$.pkActivityRoom");
	}

	/**
	 * Asks for every room's state over the period, then keeps the entry for this room. It fails
	 * unless exactly one entry matches, and returns the state's key.
	 */
	private String circs(MockHttpSession s, long pkRoom, Date start, Date end) throws Exception {
		String body = body(get("/api/reservation/queryactivitroom").param("startTime", String.valueOf(start.getTime()))
				.param("endTime", String.valueOf(end.getTime())), s);
		List<String> c = JsonPath.read(body, "$[?(@.pkActivityRoom == " + pkRoom + ")].circs.key");
		assertEquals(body, 1, c.size());
		return c.get(0);
	}

	@Test
	public void reservationsAreSavedQueriedMovedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		Date now = new Date();
		Date opening = DateUtils.addDays(now, -1), ending = DateUtils.addDays(now, 2);
		long hall = room(admin, unique("书画室"), opening, ending), gym = room(admin, unique("健身房"), opening, ending);
		long a = member(unique("预约会员")), b = member(unique("预约会员"));
		// The first reservation runs from two to three hours from now.
		Date start = DateUtils.addHours(now, 2), end = DateUtils.addHours(now, 3);

		// Two members go into hpy_reservation_member, checked below.
		long first = pk(post("/api/reservation/save").param("activityRoom", String.valueOf(hall))
				.param("startTime", String.valueOf(start.getTime())).param("endTime", String.valueOf(end.getTime()))
				.param("members", String.valueOf(a), String.valueOf(b)), admin, "$.pkReservation");
		// From end plus one hour to end plus two hours, so it never overlaps the first
		// reservation.
		long second = pk(post("/api/reservation/save").param("activityRoom", String.valueOf(hall))
				.param("startTime", String.valueOf(DateUtils.addHours(end, 1).getTime()))
				.param("endTime", String.valueOf(DateUtils.addHours(end, 2).getTime())).param("members", String.valueOf(a)),
				admin, "$.pkReservation");
		assertEquals(2, count("select count(*) from hpy_reservation_member where pkReservation = ?", first));

		// fetchProperties asks for the members' keys nested in each reservation.
		List<Map<String, Object>> hallReservations = list(get("/api/reservation/query").param("pkActivityRoom",
				String.valueOf(hall)).param("fetchProperties", "pkReservation,members.pkMember"), admin);
		assertEquals(2, hallReservations.size());
		List<?> members = (List<?>) find(hallReservations, "pkReservation", first).get("members");
		assertEquals(2, members.size());
		// Nothing is reserved in the gym yet.
		mvc.perform(get("/api/reservation/query").session(admin).param("pkActivityRoom", String.valueOf(gym)))
				.andExpect(jsonPath("$", hasSize(0)));

		// the hall is taken while the first reservation lasts; the gym is free; both are closed
		// after their hours
		assertEquals("NonIdle", circs(admin, hall, DateUtils.addMinutes(start, 30), DateUtils.addMinutes(end, 30)));
		// The same window, start plus 30 minutes to end plus 30 minutes, has no gym reservation.
		assertEquals("Idle", circs(admin, gym, DateUtils.addMinutes(start, 30), DateUtils.addMinutes(end, 30)));
		// With no reservations at all, the gym still reads NonIdle one to two days after its
		// ending time, because that lies outside its opening hours.
		assertEquals("NonIdle", circs(admin, gym, DateUtils.addDays(ending, 1), DateUtils.addDays(ending, 2)));

		// the first reservation moves to the gym
		mvc.perform(ref(post("/api/reservation/save"), "", "hpy_reservation", "pkReservation", first).session(admin)
				.param("activityRoom", String.valueOf(gym)).param("startTime", String.valueOf(start.getTime()))
				.param("endTime", String.valueOf(end.getTime())).param("members", String.valueOf(a), String.valueOf(b)))
				.andExpect(jsonPath("$.activityRoom.pkActivityRoom").value((int) gym));
		// The moved reservation no longer blocks the hall. The second one starts at end plus one
		// hour, after this window ends at end plus 30 minutes.
		assertEquals("Idle", circs(admin, hall, DateUtils.addMinutes(start, 30), DateUtils.addMinutes(end, 30)));

		mvc.perform(post("/api/reservation/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// With the first moved away and the second deleted, the hall has no reservations.
		mvc.perform(get("/api/reservation/query").session(admin).param("pkActivityRoom", String.valueOf(hall)))
				.andExpect(jsonPath("$", hasSize(0)));
	}
}
