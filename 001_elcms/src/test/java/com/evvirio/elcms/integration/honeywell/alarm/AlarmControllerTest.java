/*
 * Registers a listener on the Honeywell alarm service before each test and collects every event it
 * receives. The tests post callbacks to the controller and check the collected events: their type,
 * tag, content text, kind and time. listen saves a field of the unwrapped service object and
 * restore puts it back, so each test's listener change is undone after it.
 */
package com.evvirio.elcms.integration.honeywell.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.integration.alarm.model.AlarmEventType;
import com.evvirio.elcms.integration.alarm.model.AlarmInfo;
import com.evvirio.elcms.integration.alarm.service.IAlarmEvent;
import com.evvirio.elcms.integration.alarm.service.IAlarmListener;
import com.evvirio.elcms.integration.alarm.service.IAlarmService;
import com.evvirio.elcms.test.WebTestBase;

/**
 * The Honeywell alarm callback hands each alarm to the listener registered through the alarm
 * service's addAlarmListener.
 */
public class AlarmControllerTest extends WebTestBase {

	/**
	 * The qualifier picks the Honeywell implementation of the alarm service.
	 */
	@Autowired
	@Qualifier("alarmService_honeywell")
	private IAlarmService alarmService;

	/**
	 * Events are kept in the order the listener receives them; a new list is made for each test
	 * instance.
	 */
	private final List<IAlarmEvent> events = new ArrayList<IAlarmEvent>();
	private Object previous;

	@Before
	public void listen() {
		// AopTestUtils unwraps any proxy so that ReflectionTestUtils reads the field on the real
		// object. Its value is saved for restore.
		previous = ReflectionTestUtils.getField((Object) AopTestUtils.getTargetObject(alarmService), "al");
		alarmService.addAlarmListener(new IAlarmListener() {
			@Override
			public void handleAlarm(IAlarmEvent event) {
				events.add(event);
			}
		});
	}

	@After
	public void restore() {
		// Writes the saved value back to the same field on the unwrapped target, undoing the
		// change listen made to it.
		ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(alarmService), "al", previous);
	}

	/**
	 * zonetype and type are fixed, so the expected content is always the zone text followed by SOS
	 * and 1.
	 */
	private MockHttpServletRequestBuilder alarm(String time, String tag, String zone) {
		return post("/api/alarm/useralarm/honeywell").param("begintime", time).param("userid", tag)
				.param("zonescript", zone).param("zonetype", "SOS").param("type", "1");
	}

	@Test
	public void alarmsReachTheRegisteredListener() throws Exception {
		mvc.perform(alarm("2024-03-04 05:06:07", "T-101", "1楼大厅")).andExpect(status().isOk());
		mvc.perform(alarm("2024-03-04 05:10:00", "T-202", "2楼走廊")).andExpect(status().isOk());

		// Two callbacks give two NEW events, in the order they were posted.
		assertEquals(2, events.size());
		AlarmInfo first = events.get(0).getAlarmInfo();
		assertEquals(AlarmEventType.NEW, events.get(0).getEventType());
		assertEquals("T-101", first.getTagId());
		// The content joins zonescript, zonetype and type with single spaces.
		assertEquals("1楼大厅 SOS 1", first.getContent());
		assertEquals(AlarmInfo.AlarmInfoType.FixedAlarm, first.getAlarmInfoType());
		// The begintime text is read in the form yyyy-MM-dd HH:mm:ss.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-04 05:06:07"), first.getAlarmDateTime());
		assertEquals("T-202", events.get(1).getAlarmInfo().getTagId());
	}

	@Test
	public void badTimeStillRaisesTheAlarmWithoutTime() throws Exception {
		// A time not in that form still gets an OK answer and still raises the alarm, but with no
		// date.
		mvc.perform(alarm("04.03.2024", "T-303", "3楼")).andExpect(status().isOk());
		assertEquals(1, events.size());
		assertNull(events.get(0).getAlarmInfo().getAlarmDateTime());
	}
}
