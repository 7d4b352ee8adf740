package com.evvirio.elcms.ward;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.location.LocationTestBase;

/**
 * Where to point the cameras at an alarm: the place given, or the member's place when the member's
 * tag was last read on the map of a place, or else the point on the overall map; nothing for a
 * member without a tag. Map anchors and map places have no mapping and are inserted with jdbc.
 */
public class VideoSurveillanceControllerTest extends LocationTestBase {

	@Test
	public void alarmLocationIsThePlaceOrThePointOfTheMembersTag() throws Exception {
		MockHttpSession s0 = admin();
		long building = building(unique("监控楼"));
		long room = roomWithPlace(s0, building, unique("R"), "Apartment");
		long place = place(room);
		MockHttpSession s = admin();
		long sign = signing(room);
		long inRoom = member(s, sign, unique("甲")), outside = member(s, sign, unique("乙")), noTag = member(s, sign, unique("丙"));

		int roomMap = id();
		jdbc.update("insert into loc_map_coordinate (mapId, x, y) values (?, 100, 200)", roomMap);
		// The map id goes to loc_map_place as a string, and the cleanup below quotes it. Linking
		// this map to the place is what makes a read on it count as being in the place.
		jdbc.update("insert into loc_map_place (mapId, pkPlace) values (?, ?)", String.valueOf(roomMap), place);
		afterwards("delete from loc_map_coordinate where mapId = " + roomMap);
		afterwards("delete from loc_map_place where mapId = '" + roomMap + "'");
		// This read is on the place's map, so the alarm location should be the place.
		read(card(inRoom), reader(roomMap, "3", "4", true, "床头"), null, now);
		// This test links map 1 to no place, so the location is the point of the read.
		read(card(outside), reader(1, "10.5", "20.5", false, "花园"), null, now);

		// An explicit pkPlace wins even though the member's tag was read in a place.
		mvc.perform(get("/api/vss/alarmlocation").session(s).param("pkPlace", "77").param("pkMember", String.valueOf(inRoom)))
				.andExpect(jsonPath("$.pkPlace").value(77));
		mvc.perform(get("/api/vss/alarmlocation").session(s).param("pkMember", String.valueOf(inRoom)))
				.andExpect(jsonPath("$.pkPlace").value((int) place)).andExpect(jsonPath("$.coordinate").doesNotExist());
		mvc.perform(get("/api/vss/alarmlocation").session(s).param("pkMember", String.valueOf(outside)))
				.andExpect(jsonPath("$.coordinate").value("10.5,20.5")).andExpect(jsonPath("$.pkPlace").doesNotExist());
		// This member's card was never read.
		mvc.perform(get("/api/vss/alarmlocation").session(s).param("pkMember", String.valueOf(noTag)))
				.andExpect(jsonPath("$.pkPlace").doesNotExist()).andExpect(jsonPath("$.coordinate").doesNotExist());
	}
}
