/*
 * The test calls the duration service and its controller directly. The stay helper builds a
 * one-time DurationOfLocation for a member, day and location and hands it to the service's add.
 * The first test checks that stays on the same day and place are merged, with their duration and
 * times summed, and that the average query works per place over the requested days. The second
 * test runs the controller's event stream on its own thread, against a response whose writer feeds
 * Client. It waits for the heartbeat and for a new duration, then marks Client closed and checks
 * that further adds end the stream.
 */
package com.evvirio.elcms.life;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import org.springframework.mock.web.MockHttpServletResponse;

import com.evvirio.elcms.happiness.HappinessTestBase;
import com.evvirio.elcms.life.webapp.controller.DurationOfLocationController;
import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.life.service.IDurationOfLocationService;
import com.evvirio.elcms.member.model.Member;

/**
 * Time members spend where (added up per day by the location listeners' service): listed by
 * member and days, and averaged per place over the days.
 */
public class DurationOfLocationControllerTest extends HappinessTestBase {

	@Autowired
	private IDurationOfLocationService durations;

	@Autowired
	private DurationOfLocationController controller;

	/** What the stream wrote; it fails once broken, as a closed connection does. */
	private static class Client extends OutputStream {
		/**
		 * Holds all text written so far, one char per byte; the writer encodes ISO-8859-1, so each
		 * byte maps to exactly one char.
		 */
		final StringBuilder text = new StringBuilder();
		volatile boolean closed;
		/**
		 * Released when text contains awaited. It is volatile because await replaces it while the
		 * streaming thread writes.
		 */
		volatile CountDownLatch seen = new CountDownLatch(1);
		volatile String awaited = "event:heartbeat";

		@Override
		public synchronized void write(int b) throws IOException {
			// Once closed is set, every write fails with an IOException, as a dropped connection
			// would.
			if (closed) {
				throw new IOException("closed");
			}
			text.append((char) b);
			// Searches the whole text after every byte, so a marker is found as soon as its last
			// byte arrives.
			if (text.toString().contains(awaited)) {
				seen.countDown();
			}
		}

		/**
		 * Swaps in the marker and a new latch under the same lock as write, so a marker already
		 * written starts at count 0 and one written later counts the latch down. It then waits up
		 * to 10 seconds and, on timeout, fails with the text seen so far.
		 */
		void await(String marker) throws InterruptedException {
			synchronized (this) {
				awaited = marker;
				seen = new CountDownLatch(text.toString().contains(marker) ? 0 : 1);
			}
			assertEquals(text.toString(), true, seen.await(10, TimeUnit.SECONDS));
		}
	}

	/**
	 * Each stay is one visit of the given seconds at location index 0, and the service adds it to
	 * the matching member, day and place.
	 */
	private void stay(long pkMember, Date day, Location location, long seconds) {
		Member m = new Member();
		m.setPkMember(pkMember);
		DurationOfLocation dol = new DurationOfLocation();
		dol.setMember(m);
		dol.setDate(day);
		dol.setLocation(location);
		dol.setLocationIndex(0);
		dol.setDuration(seconds);
		dol.setTimes(1);
		durations.add(dol);
	}

	@Test
	public void durationsAreListedAndAveraged() throws Exception {
		MockHttpSession admin = admin();
		long m = member(unique("时长会员"));
		// Two consecutive days at the same morning time; the pattern accepts a single-digit month
		// and day.
		Date day1 = DateUtils.parseDate("2031-7-1 09:00", "yyyy-M-d HH:mm"), day2 = DateUtils.addDays(day1, 1);
		stay(m, day1, Location.Bedroom, 3600);
		stay(m, day1, Location.Bedroom, 1800); // the same day and place add up
		stay(m, day2, Location.Bedroom, 1800);
		stay(m, day1, Location.Outdoor, 600);

		// Limited to the first day and the bedroom, the 3600 and 1800 second stays merge into one
		// row of 5400 seconds with times 2.
		List<Map<String, Object>> listed = list(get("/api/durationoflocation/query").param("member", String.valueOf(m))
				.param("date", "2031-7-1").param("dateEnd", "2031-7-1").param("locationIn", "Bedroom")
				.param("fetchProperties", "duration,times"), admin);
		assertEquals(1, listed.size());
		assertEquals(5400, ((Number) listed.get(0).get("duration")).intValue());
		assertEquals(2, ((Number) listed.get(0).get("times")).intValue());

		// Over both days the bedroom averages (5400 + 1800) / 2 = 3600 and outdoor averages 600;
		// outdoor has a row on one day only, so an average over both days would give 300, not 600.
		List<Map<String, Object>> avg = list(get("/api/durationoflocation/queryavg").param("member", String.valueOf(m))
				.param("date", "2031-7-1").param("dateEnd", "2031-7-2"), admin);
		assertEquals(2, avg.size());
		for (Map<String, Object> row : avg) {
			Object place = row.get("location");
			// location may come back as an object with a key or as a plain string, so both forms
			// are reduced to the key name.
			String key = place instanceof Map ? String.valueOf(((Map<?, ?>) place).get("key")) : String.valueOf(place);
			assertEquals(key, "Bedroom".equals(key) ? 3600 : 600, ((Number) row.get("duration")).intValue());
		}
	}

	/**
	 * The event stream: a heartbeat first, then each new duration as it is added, until the
	 * client goes away.
	 */
	@Test
	public void newDurationsAreStreamedUntilTheClientLeaves() throws Exception {
		long m = member(unique("时长会员"));
		final Client client = new Client();
		// The true argument turns on autoflush for println, printf and format, so those writes
		// reach Client without waiting for close.
		final PrintWriter writer = new PrintWriter(new OutputStreamWriter(client, StandardCharsets.ISO_8859_1), true);
		// Only getWriter is overridden, so the controller writes into Client while the mock still
		// records the content type.
		final MockHttpServletResponse resp = new MockHttpServletResponse() {
			@Override
			public PrintWriter getWriter() {
				return writer;
			}
		};
		// sse blocks for as long as it streams, so it runs on a daemon thread, which cannot keep
		// the JVM alive if it never ends.
		Thread stream = new Thread(() -> {
			try {
				controller.sse(resp);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		stream.setDaemon(true);
		stream.start();
		// Waiting for the heartbeat first means the stream has started writing before the duration
		// is added.
		client.await("event:heartbeat");
		Date day = DateUtils.parseDate("2031-7-9 09:00", "yyyy-M-d HH:mm");
		stay(m, day, Location.Outdoor, 120);
		// The new duration is expected in the stream as JSON that contains this member's key.
		client.await("\"pkMember\":" + m);
		assertEquals("text/event-stream", resp.getContentType());

		// the client leaves: the next events find the stream closed and end it
		client.closed = true;
		// Two adds after closing give the stream writes that fail; join then waits up to 10
		// seconds for the thread to end.
		stay(m, day, Location.Outdoor, 60);
		stay(m, day, Location.Outdoor, 60);
		stream.join(10000);
		assertEquals(false, stream.isAlive());
	}
}
