/*
 * Registers a listener on the SuperRFID location service and collects each area-tag event it
 * receives. The tests post callbacks to the area-tag endpoint and check the events. listen saves a
 * field of the unwrapped service object and restore writes it back, so the listener change does
 * not outlast the test.
 */
package com.evvirio.elcms.integration.superrfid.location;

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

import com.evvirio.elcms.integration.location.model.AreaTagEventType;
import com.evvirio.elcms.integration.location.service.IAreaTagEvent;
import com.evvirio.elcms.integration.location.service.IAreaTagEventListener;
import com.evvirio.elcms.integration.superrfid.location.service.impl.LocationServiceImpl;
import com.evvirio.elcms.test.WebTestBase;

/**
 * The SuperRFID area-tag callback hands each in/out event to the listener registered with the
 * location service.
 */
public class AreaTagControllerTest extends WebTestBase {

	/**
	 * The concrete implementation is injected by qualifier because the listener is added through
	 * its addAreaTagEventListener.
	 */
	@Autowired
	@Qualifier("locationService_superrfid")
	private LocationServiceImpl service;

	private final List<IAreaTagEvent> events = new ArrayList<IAreaTagEvent>();
	private Object previous;

	@Before
	public void listen() {
		// AopTestUtils unwraps any proxy so the field is read on the real service object, and its
		// value is kept for restore.
		previous = ReflectionTestUtils.getField((Object) AopTestUtils.getTargetObject(service), "al");
		service.addAreaTagEventListener(new IAreaTagEventListener() {
			@Override
			public void handleAreaTagEvent(IAreaTagEvent event) {
				events.add(event);
			}
		});
	}

	@After
	public void restore() {
		// Sets the saved value back on the same unwrapped target.
		ReflectionTestUtils.setField((Object) AopTestUtils.getTargetObject(service), "al", previous);
	}

	@Test
	public void inAndOutEventsReachTheListener() throws Exception {
		// eventType in becomes TAG_IN, and out, posted next, becomes TAG_OUT.
		mvc.perform(post("/api/location/areatag/superrfid").param("infoDateTimeStr", "2024-01-02 03:04:05")
				.param("tagId", "9001").param("areaId", "7").param("eventType", "in")).andExpect(status().isOk());
		mvc.perform(post("/api/location/areatag/superrfid").param("infoDateTimeStr", "2024-01-02 03:09:00")
				.param("tagId", "9002").param("areaId", "8").param("eventType", "out")).andExpect(status().isOk());

		assertEquals(2, events.size());
		assertEquals(AreaTagEventType.TAG_IN, events.get(0).getEventType());
		assertEquals("9001", events.get(0).getAreaTagInfo().getTagId());
		assertEquals("7", events.get(0).getAreaTagInfo().getAreaId());
		// infoDateTimeStr is read in the form yyyy-MM-dd HH:mm:ss.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05"),
				events.get(0).getAreaTagInfo().getInfoDateTime());
		assertEquals(AreaTagEventType.TAG_OUT, events.get(1).getEventType());
		assertEquals("9002", events.get(1).getAreaTagInfo().getTagId());
	}

	@Test
	public void unknownEventTypeIsDroppedAndBadTimeLeftEmpty() throws Exception {
		// The upper-case IN is not taken as in: the answer is still OK, but no event reaches the
		// listener.
		mvc.perform(post("/api/location/areatag/superrfid").param("infoDateTimeStr", "2024-01-02 03:04:05")
				.param("tagId", "9001").param("areaId", "7").param("eventType", "IN")).andExpect(status().isOk());
		assertEquals(0, events.size());

		// A date in another form still gives an event, with its time left null.
		mvc.perform(post("/api/location/areatag/superrfid").param("infoDateTimeStr", "2024/01/02")
				.param("tagId", "9001").param("areaId", "7").param("eventType", "in")).andExpect(status().isOk());
		assertEquals(1, events.size());
		assertNull(events.get(0).getAreaTagInfo().getInfoDateTime());
	}
}
