package com.evvirio.elcms.monitoring;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.happiness.HappinessTestBase;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.monitoring.indoor.device.LocationEvent;
import com.evvirio.elcms.monitoring.indoor.device.OutdoorSensor;

/**
 * The room sensors' events, as the devices dispatch them, reach the listener the program
 * registers: each entering and leaving is logged for the members of the room, and the time
 * between them is added up per day and place; the door counts as the outdoor area. The life
 * mappings then show them.
 */
public class LocationAndOutdoorEventListenerTest extends HappinessTestBase {

	@Test
	public void sensorEventsBecomeLogsAndDurations() throws Exception {
		long building = building(unique("感应楼"));
		MockHttpSession admin = admin();
		long room = room(building, unique("9"));
		long a = member(unique("甲"), room), b = member(unique("乙"), room);
		Date in = DateUtils.parseDate("2031-8-1 10:00:00", "yyyy-M-d HH:mm:ss");
		EventEngine.dispatch(new LocationEvent(room, Location.Bedroom, 0, true, in));
		EventEngine.dispatch(new LocationEvent(room, Location.Bedroom, 0, false, DateUtils.addSeconds(in, 210)));
		EventEngine.dispatch(new OutdoorSensor.OutdoorEvent(room, true, DateUtils.addHours(in, 1)));
		EventEngine.dispatch(new OutdoorSensor.OutdoorEvent(room, false, DateUtils.addSeconds(DateUtils.addHours(in, 1), 600)));

		for (long m : new long[] { a, b }) {
			assertEquals(4, count("select count(*) from life_locationlog where pkMember = ?", m));
			Map<String, Object> bedroom = jdbc.queryForMap("select duration, times from life_durationoflocation"
					+ " where pkMember = ? and location = 'Bedroom'", m);
			assertEquals(210, ((Number) bedroom.get("duration")).intValue());
			assertEquals(1, ((Number) bedroom.get("times")).intValue());
			assertEquals(600, count("select duration from life_durationoflocation where pkMember = ? and location = 'Outdoor'", m));
		}
		mvc.perform(get("/api/locationlog/query").session(admin).param("member", String.valueOf(a)).param("type", "In"))
				.andExpect(jsonPath("$[*].location.key", containsInAnyOrder("Bedroom", "Outdoor")));
		mvc.perform(get("/api/durationoflocation/query").session(admin).param("member", String.valueOf(b))
				.param("date", "2031-8-1").param("dateEnd", "2031-8-1").param("fetchProperties", "duration"))
				.andExpect(jsonPath("$[*].duration", containsInAnyOrder(210, 600)));
	}
}
