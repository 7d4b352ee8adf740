/*
 * Posts area events for two members' tags and checks which of them become in/out records of the
 * area's place. The test links a fresh area id to an activity room's place, gives both members
 * cards and posts the events without a session. It then queries the records by place, by member
 * within an entry-time window, and by member with a later lower bound.
 */
package com.evvirio.elcms.location;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A member's tag entering and leaving a location area, as the SuperRFID system reports it to
 * /api/location/areatag/superrfid (part 010_location): the area-tag listener records the stay in
 * the area's place, which /api/locmemberinout/query shows by member, place and entry time.
 */
public class LocationMemberAreaInOutControllerTest extends LocationTestBase {

	/**
	 * Event times and query bounds both pass through this second-precision format. The in and out
	 * times below are whole seconds because now is, so the returned millisecond times equal
	 * in.getTime() and out.getTime() exactly.
	 */
	private final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Test
	public void entryAndExitOfATagAreRecordedAndQueried() throws Exception {
		MockHttpSession s0 = admin();
		long building = building(unique("出入楼"));
		long sign = signing(roomWithPlace(s0, building, unique("R"), "Apartment"));
		long room = roomWithPlace(s0, building, unique("A"), "ActivityRoom");
		long place = place(room);
		MockHttpSession s = admin();
		long m1 = member(s, sign, unique("甲"), "birthday", "1940-1-1", "sex", "Male");
		long m2 = member(s, sign, unique("乙"), "birthday", "1941-1-1", "sex", "Female");
		// This is registered before any event is posted, so rows written for the place are deleted
		// after the test even if an assertion fails.
		afterwards("delete from loc_member_area_inout where pkPlace = " + place);
		long t1 = card(m1), t2 = card(m2);
		int areaId = id();
		area(areaId, place);

		// The stay runs from one hour ago to ten minutes ago (600_000 ms).
		Date in = new Date(now.getTime() - HOUR), out = new Date(now.getTime() - 600_000L);
		event(in, t1, areaId, "in");
		event(out, t1, areaId, "out");
		// leaving without having entered, an unknown tag and an unknown event type leave no record
		event(out, t2, areaId, "out");
		// Tags of a run are tagBase plus their index, and only two were handed out, so t2 + 1000
		// belongs to no member.
		event(in, t2 + 1000, areaId, "in");
		event(in, t2, areaId, "IN");

		mvc.perform(get("/api/locmemberinout/query").session(s).param("place", String.valueOf(place)))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].member.pkMember").value(m1))
				.andExpect(jsonPath("$[0].inTime").value(in.getTime())).andExpect(jsonPath("$[0].outTime").value(out.getTime()));
		mvc.perform(get("/api/locmemberinout/query").session(s).param("member", String.valueOf(m1))
				.param("inTime", f.format(new Date(in.getTime() - 1000))).param("inTimeEnd", f.format(new Date(in.getTime() + 1000))))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].place.pkPlace").value(place));
		// A lower bound one second after the entry excludes the only stay, so the list is empty.
		mvc.perform(get("/api/locmemberinout/query").session(s).param("member", String.valueOf(m1))
				.param("inTime", f.format(new Date(in.getTime() + 1000)))).andExpect(jsonPath("$.length()").value(0));
		// The place query shows only m1's stay; this count also shows that neither the early out
		// nor the upper-case IN stored anything for m2.
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from loc_member_area_inout where pkMember = ?", Integer.class, m2));
	}

	/**
	 * Status 200 is required for every event, rejected ones included, so a rejection is silent and
	 * shows only in the stored records.
	 */
	private void event(Date time, long tag, int areaId, String type) throws Exception {
		mvc.perform(post("/api/location/areatag/superrfid").param("infoDateTimeStr", f.format(time))
				.param("tagId", String.valueOf(tag)).param("areaId", String.valueOf(areaId)).param("eventType", type))
				.andExpect(status().isOk());
	}
}
