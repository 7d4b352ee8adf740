/*
 * Two tests follow indoor monitoring from event to stored logs. The first dispatches LocationEvent
 * and OutdoorEvent objects straight to EventEngine for a room with two members. It checks that
 * each member gets every entering and leaving logged, and the time between each pair summed per
 * place. The second configures the room's virtual devices, posts raw device events through the
 * thingevent mapping with thing(), and checks the locations, durations and sleep logs that result.
 * Both read their results by JDBC and through the location-log and duration mappings.
 */
package com.evvirio.elcms.monitoring;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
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
import com.evvirio.elcms.monitoring.indoor.device.InLocationSensor;
import com.evvirio.elcms.monitoring.indoor.device.OutdoorSensor;
import com.evvirio.elcms.monitoring.indoor.device.SimpleMotionSensor;
import com.evvirio.elcms.monitoring.indoor.device.SleepingSensor;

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
		// Two members share the room, so every event for the room must be logged and summed for
		// both of them.
		long a = member(unique("甲"), room), b = member(unique("乙"), room);
		Date in = DateUtils.parseDate("2031-8-1 10:00:00", "yyyy-M-d HH:mm:ss");
		// The two bedroom events are 210 seconds apart, which becomes the bedroom duration checked
		// below.
		EventEngine.dispatch(new LocationEvent(room, Location.Bedroom, 0, true, in));
		EventEngine.dispatch(new LocationEvent(room, Location.Bedroom, 0, false, DateUtils.addSeconds(in, 210)));
		// The outdoor pair starts an hour later and lasts 600 seconds, so it does not overlap the
		// bedroom stay.
		EventEngine.dispatch(new OutdoorSensor.OutdoorEvent(room, true, DateUtils.addHours(in, 1)));
		EventEngine.dispatch(new OutdoorSensor.OutdoorEvent(room, false, DateUtils.addSeconds(DateUtils.addHours(in, 1), 600)));

		for (long m : new long[] { a, b }) {
			// Each member gets four logs: entering and leaving the bedroom, and entering and
			// leaving the outdoor area.
			assertEquals(4, count("select count(*) from life_locationlog where pkMember = ?", m));
			Map<String, Object> bedroom = jdbc.queryForMap("select duration, times from life_durationoflocation"
					+ " where pkMember = ? and location = 'Bedroom'", m);
			assertEquals(210, ((Number) bedroom.get("duration")).intValue());
			assertEquals(1, ((Number) bedroom.get("times")).intValue());
			// Here count() reads the single duration value: 600 seconds for the outdoor stay.
			assertEquals(600, count("select duration from life_durationoflocation where pkMember = ? and location = 'Outdoor'", m));
		}
		mvc.perform(get("/api/locationlog/query").session(admin).param("member", String.valueOf(a)).param("type", "In"))
				.andExpect(jsonPath("$[*].location.key", containsInAnyOrder("Bedroom", "Outdoor")));
		// date and dateEnd bound the same day, and both durations, 210 and 600, fall on it.
		mvc.perform(get("/api/durationoflocation/query").session(admin).param("member", String.valueOf(b))
				.param("date", "2031-8-1").param("dateEnd", "2031-8-1").param("fetchProperties", "duration"))
				.andExpect(jsonPath("$[*].duration", containsInAnyOrder(210, 600)));
	}

	/**
	 * Posts one raw device event through the thingevent save mapping; pk() only requires a pkEvent
	 * in the reply, and the key is discarded.
	 */
	private void thing(MockHttpSession s, String device, String value, String date) throws Exception {
		pk(post("/api/device/thingevent/save").param("deviceId", device).param("value", value).param("date", date), s, "$.pkEvent");
	}

	/**
	 * The room's virtual devices, configured as the loader configures them, turn the SmartThings
	 * events sent to the program into the members' locations and sleep.
	 */
	@Test
	public void thingEventsOfTheRoomDevicesBecomeLocationsAndSleep() throws Exception {
		// The assertions below depend on every sensor being configured before the first thing
		// event is posted.
		long building = building(unique("设备楼"));
		MockHttpSession admin = admin();
		long room = room(building, unique("7"));
		long m = member(unique("丙"), room);
		String bed = unique("ms-"), door = unique("door-"), hall = unique("ms-"), inside = unique("ms-"), outside = unique("ms-");
		SimpleMotionSensor.Config simple = new SimpleMotionSensor.Config();
		simple.deviceId = bed;
		simple.pkRoom = room;
		simple.location = Location.Bedroom;
		new SimpleMotionSensor().config(simple);
		SleepingSensor.Config sleeping = new SleepingSensor.Config();
		sleeping.pkRoom = room;
		sleeping.motionSensor = bed;
		// The sleeping sensor is given the bedroom motion sensor's id, so the bed device's events
		// also feed the sleep log.
		new SleepingSensor().config(sleeping);
		OutdoorSensor.Config outdoor = new OutdoorSensor.Config();
		outdoor.pkRoom = room;
		outdoor.doorContactDeviceId = door;
		outdoor.motionSensorDeviceIds = new String[] { hall };
		// The outdoor sensor combines the door contact with the hall motion sensor.
		new OutdoorSensor().config(outdoor);
		InLocationSensor.Config in = new InLocationSensor.Config();
		in.pkRoom = room;
		in.location = Location.Bedroom;
		in.locationIndex = 1;
		in.indoorMs = inside;
		in.outdoorMs = new String[] { outside };
		// The in-location sensor uses locationIndex 1, which keeps its bedroom durations apart
		// from the simple sensor's durations at index 0.
		new InLocationSensor().config(in);

		// the bedroom sensor: in and out, and the night's sleep from its events
		thing(admin, bed, "active", "2031-09-01 22:00");
		// Active and inactive 30 minutes apart give 1800 seconds at index 0, plus a sleep log with
		// status No starting when the bed sensor went active.
		thing(admin, bed, "inactive", "2031-09-01 22:30");
		assertEquals(1800, count("select sum(duration) from life_durationoflocation where pkMember = ? and location = 'Bedroom'"
				+ " and locationIndex = 0", m));
		assertEquals(1, count("select count(*) from life_sleepinglog where pkMember = ? and status = 'No'"
				+ " and date = '2031-09-01 22:00:00'", m));
		// the door opened: back indoors
		thing(admin, door, "open", "2031-09-02 08:00");
		// indoor sensor active, then the one outside, then the indoor one quiet: left a minute before
		thing(admin, inside, "active", "2031-09-02 09:00");
		// The outside sensor firing between the indoor sensor's active and inactive events is what
		// marks the leaving.
		thing(admin, outside, "active", "2031-09-02 09:10");
		thing(admin, inside, "inactive", "2031-09-02 09:20");
		// Both ends fall one minute before the indoor sensor's events, 08:59 in and 09:19 out,
		// which gives 1200 seconds at index 1.
		assertEquals(1200, count("select sum(duration) from life_durationoflocation where pkMember = ? and location = 'Bedroom'"
				+ " and locationIndex = 1", m));
		// Out logs come from the simple bedroom sensor, from the door opening, and from the
		// in-location sensor, so Bedroom appears twice.
		mvc.perform(get("/api/locationlog/query").session(admin).param("member", String.valueOf(m)).param("type", "Out")
				.param("fetchProperties", "date,location,locationIndex"))
				.andExpect(jsonPath("$[*].location.key", containsInAnyOrder("Bedroom", "Outdoor", "Bedroom")));
		// The door opening logs a leaving of the outdoor area at the exact time of the door event.
		assertEquals(1, count("select count(*) from life_locationlog where pkMember = ? and type = 'Out' and location = 'Outdoor'"
				+ " and date = '2031-09-02 08:00:00'", m));
		// The in-location sensor's In log lies one minute before the indoor sensor went active.
		assertEquals(1, count("select count(*) from life_locationlog where pkMember = ? and type = 'In' and locationIndex = 1"
				+ " and date = '2031-09-02 08:59:00'", m));
	}
}
