/*
 * Tests the weekly reservation cycle endpoints through MockMvc. Saving a cycle produces
 * reservations that the test reads straight from cm_activityroomreserve, and saving it again with
 * its key and version produces a new cycle key. A cycle whose times span two days is refused, and
 * cancelling removes the reservations. The steps share the room and cycle keys, so their order
 * matters.
 */
package com.evvirio.elcms.community;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Weekly reservation cycles: booked for this week and the next, moved, refused past midnight,
 * cancelled with their reservations.
 */
public class ActivityRoomReserveCycleControllerTest extends CommunityTestBase {

	@Test
	public void weeklyCyclesAreBookedMovedAndCancelled() throws Exception {
		MockHttpSession admin = admin();
		String tag = unique("cy");
		long ar = activityRoom(admin, tag, tag + "书法室");
		String d = day();
		// The cycle is saved as one slot, 09:00–10:00 on day d; the reservations it creates are
		// read back below.
		long cycle = pk(ref(post("/api/activityroomreservecycle/save").param("theme", tag + "书法班").param("startTime", d + " 09:00")
				.param("endTime", d + " 10:00"), "activityRoom", "cm_activityroom", "pkActivityRoom", ar), admin, "$.pkActivityRoomReserveCycle");
		// Reservations belonging to a cycle, filtered on cycle = 1, with start times as yyyy-MM-dd
		// HH:mi, sorted so the list can be compared exactly.
		String week = "select date_format(startTime, '%Y-%m-%d %H:%i') from cm_activityroomreserve where pkActivityRoomReserveCycle = ? and cycle = 1 order by startTime";
		List<String> starts = jdbc.queryForList(week, String.class, cycle);
		String next = jdbc.queryForObject("select date_format(date_add(?, interval 7 day), '%Y-%m-%d')", String.class, d);
		// Exactly two starts, d 09:00 and seven days later at 09:00: one for this week and one for
		// the next.
		assertEquals(java.util.Arrays.asList(d + " 09:00", next + " 09:00"), starts);

		// moved to 11 o'clock: a new cycle replaces the old one
		long moved = pk(ref(post("/api/activityroomreservecycle/save").param("pkActivityRoomReserveCycle", String.valueOf(cycle))
				.param("version", jdbc.queryForObject("select version from cm_activityroomreservecycle where pkActivityRoomReserveCycle = ?", String.class, cycle))
				.param("theme", tag + "书法班").param("startTime", d + " 11:00").param("endTime", d + " 12:00"),
				"activityRoom", "cm_activityroom", "pkActivityRoom", ar), admin, "$.pkActivityRoomReserveCycle");
		// The old cycle's row is gone, and its replacement has the same two weekly dates at 11:00.
		assertEquals(0, jdbc.queryForObject("select count(*) from cm_activityroomreservecycle where pkActivityRoomReserveCycle = ?", Integer.class, cycle).intValue());
		assertEquals(java.util.Arrays.asList(d + " 11:00", next + " 11:00"), jdbc.queryForList(week, String.class, moved));

		// a cycle's day cannot run past midnight
		mvc.perform(ref(post("/api/activityroomreservecycle/save").param("theme", tag + "夜班").param("startTime", d + " 22:00")
				.param("endTime", next + " 01:00"), "activityRoom", "cm_activityroom", "pkActivityRoom", ar).session(admin))
				.andExpect(jsonPath("$.exMessage", containsString("开始日期和结束日期必须在同一天")));

		mvc.perform(post("/api/activityroomreservecycle/cancle").session(admin).param("pkActivityRoomReserveCycle", String.valueOf(moved))
				.param("version", jdbc.queryForObject("select version from cm_activityroomreservecycle where pkActivityRoomReserveCycle = ?", String.class, moved)))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// The count is over the whole room, so it also shows that no reservation from the first
		// cycle is left.
		assertEquals(0, jdbc.queryForObject("select count(*) from cm_activityroomreserve where pkActivityRoom = ?", Integer.class, ar).intValue());
	}
}
