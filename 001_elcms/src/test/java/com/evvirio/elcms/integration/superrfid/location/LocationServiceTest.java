/*
 * Checks the SuperRFID location service against rows this test writes before each test, mostly
 * into the location database through loc and partly into the application database through jdbc.
 * Reader, map, area and tag ids are drawn at random per run, so rows from other runs do not
 * interfere, and removeRows deletes them afterwards. AgentStandInRunner.ensureRunning must run
 * first so that the service's remote calls are answered. The tests cover the map image, current
 * and last locations, tags without a location, area tags and counts, and the history read from
 * monthly tables.
 */
package com.evvirio.elcms.integration.superrfid.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.integration.location.model.UnLocationInfo;
import com.evvirio.elcms.integration.superrfid.location.service.impl.LocationServiceImpl;
import com.evvirio.elcms.test.WebTestBase;

/**
 * SuperRFID location (LocationServiceImpl), read through the agent stand-in from rows put in the
 * location database: map image, current and last locations, tags not located, area tags and
 * counts, history.
 */
public class LocationServiceTest extends WebTestBase {

	/**
	 * One hour in milliseconds, used to age readings.
	 */
	private static final long HOUR = 3600_000L;

	@Autowired
	@Qualifier("locationService_superrfid")
	private LocationServiceImpl service;

	private JdbcTemplate loc;
	/**
	 * Truncated to whole seconds so it still equals the times read back through the service.
	 */
	private final Date now = new Date((System.currentTimeMillis() / 1000) * 1000);
	// readers, maps, areas and tags of this run only
	private int rIn, rSub, rNoAnchor, subMap, unknownMap, a1, a2;
	/**
	 * Six consecutive tag ids; tNoRead gets an employee row but no reading.
	 */
	private long t1, t2, t3, tOldIn, tOldOut, tNoRead;
	/**
	 * Set only by the history tests, so that removeRows also clears that monthly table.
	 */
	private String tagioTable;

	@Before
	public void putRows() throws Exception {
		AgentStandInRunner.ensureRunning(wac);
		loc = new JdbcTemplate(AgentStandInRunner.locationDatabase());
		// One random base serves readers, maps and areas, since each kind lives in its own table.
		// For example, r=500000000 gives readers 500000000 to 500000002, sub-map 500000000 and
		// unknown map 500000001.
		int r = ThreadLocalRandom.current().nextInt(100_000_000, 2_000_000_000);
		rIn = r; rSub = r + 1; rNoAnchor = r + 2;
		subMap = r; unknownMap = r + 1;
		a1 = r; a2 = r + 1;
		// A random 13-digit base for the tags; t1 to tNoRead are base+0 to base+5.
		long t = ThreadLocalRandom.current().nextLong(1_000_000_000_000L, 9_000_000_000_000L);
		t1 = t; t2 = t + 1; t3 = t + 2; tOldIn = t + 3; tOldOut = t + 4; tNoRead = t + 5;

		// rIn sits on overall map 1 at (10.5, 20.5), rSub on the sub-map at (3, 4), and rNoAnchor
		// on the unknown map at (5, 6).
		loc.update("insert into rel_map_reader (mapId, readerId, readerX, readerY) values (1, ?, '10.5', '20.5')", rIn);
		loc.update("insert into rel_map_reader (mapId, readerId, readerX, readerY) values (?, ?, '3', '4')", subMap, rSub);
		loc.update("insert into rel_map_reader (mapId, readerId, readerX, readerY) values (?, ?, '5', '6')", unknownMap, rNoAnchor);
		// This row in the application database is what makes t1, read at rIn, come back as in a
		// room.
		jdbc.update("insert into superrfid_reader_in (id) values (?)", rIn);
		// Only the sub-map gets an anchor on the overall map, at (100, 200), so the unknown map
		// has none.
		jdbc.update("insert into loc_map_coordinate (mapId, x, y) values (?, 100, 200)", subMap);

		read(t1, rIn, a1, now);
		// The duplicate reading lets the area tests check that t1 is listed and counted once.
		read(t1, rIn, a1, now); // the same reading twice
		read(t2, rSub, a1, now);
		read(t3, rNoAnchor, a2, now);
		// tOldIn was last read 30 hours ago at the indoor reader, and tOldOut 5 hours ago at rSub.
		// Neither reading has an area.
		read(tOldIn, rIn, null, new Date(now.getTime() - 30 * HOUR));
		read(tOldOut, rSub, null, new Date(now.getTime() - 5 * HOUR));
		for (long tag : new long[] { t1, tOldIn, tOldOut, tNoRead }) {
			loc.update("insert into tbl_employee (tagId) values (?)", tag);
		}
	}

	private void read(long tag, int reader, Integer area, Date time) {
		loc.update("insert into tbl_entry_record (tagId, readerId, areaId, readTime) values (?, ?, ?, ?)", tag, reader,
				area, new Timestamp(time.getTime()));
	}

	@After
	public void removeRows() {
		// loc is still null when putRows failed before it was set, and this method runs anyway.
		if (loc == null) {
			return;
		}
		List<Long> tags = Arrays.asList(t1, t2, t3, tOldIn, tOldOut, tNoRead);
		for (Long tag : tags) {
			loc.update("delete from tbl_entry_record where tagId = ?", tag);
			loc.update("delete from tbl_employee where tagId = ?", tag);
			if (tagioTable != null) {
				// The monthly table name is built in the code, so it cannot be a bound parameter.
				loc.update("delete from " + tagioTable + " where tagId = ?", tag);
			}
		}
		for (int reader : new int[] { rIn, rSub, rNoAnchor }) {
			loc.update("delete from rel_map_reader where readerId = ?", reader);
			// TBL_READER rows are written only by the history tests.
			loc.update("delete from TBL_READER where id = ?", reader);
		}
		jdbc.update("delete from superrfid_reader_in where id = ?", rIn);
		jdbc.update("delete from loc_map_coordinate where mapId = ?", subMap);
	}

	@Test
	public void mapImageIsReadThroughTheAgent() {
		byte[] png = service.getMap("1");
		assertTrue(png.length > 8);
		// The image must start with the four PNG signature bytes.
		assertArrayEquals("\u0089PNG".getBytes(StandardCharsets.ISO_8859_1), Arrays.copyOf(png, 4));
	}

	@Test
	public void currentLocationIsOnTheAskedMapOrAtTheSubMapsAnchor() {
		// t1 was read on map 1 itself, so the reader's coordinates are returned and no nested
		// location is set.
		LocationInfo onOverall = service.getTagCurrentLocation(String.valueOf(t1), "1");
		assertEquals(10.5f, onOverall.getX(), 0f);
		assertEquals(20.5f, onOverall.getY(), 0f);
		assertNull(onOverall.getLocationInfo());

		// t2 was read on the sub-map. The outer point is the sub-map's anchor (100, 200), and the
		// nested info holds the sub-map id and the reader's (3, 4).
		LocationInfo onSub = service.getTagCurrentLocation(String.valueOf(t2), "1");
		assertEquals(100f, onSub.getX(), 0f);
		assertEquals(200f, onSub.getY(), 0f);
		assertEquals(String.valueOf(subMap), onSub.getLocationInfo().getMapId());
		assertEquals(3f, onSub.getLocationInfo().getX(), 0f);
		assertEquals(4f, onSub.getLocationInfo().getY(), 0f);

		LocationInfo unread = service.getTagCurrentLocation(String.valueOf(tNoRead), "1");
		// A tag with no reading gives x of -1.
		assertEquals(-1f, unread.getX(), 0f);
	}

	@Test
	public void unknownMapAndNonNumericTagAreRefused() {
		try {
			// t3's reader sits on a map with no anchor row, so the service throws, and the message
			// names that mapId.
			service.getTagCurrentLocation(String.valueOf(t3), "1");
			fail("a sub-map without an anchor on the overall map");
		} catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("mapId = " + unknownMap));
		}
		try {
			// A tag id that is not a number is refused with the number-format message.
			service.getTagCurrentLocation("12 or 1=1", "1");
			fail("a tag id that is not a number");
		} catch (AppException e) {
			assertEquals("编号格式不正确", e.getMessage());
		}
	}

	@Test
	public void lastLocationsAreOnTheOverallMapAndTellIndoorReaders() {
		// Both tags are reported on map 1 at the read time now. t1 is indoors at 10.5. t2 is not
		// indoors, and gets anchor x 100 with the sub-map reader's x 3 nested.
		List<LocationInfo> last = service.getLastLocation(Arrays.asList(String.valueOf(t1), String.valueOf(t2)));
		assertEquals(2, last.size());
		Map<String, LocationInfo> byTag = new HashMap<String, LocationInfo>();
		for (LocationInfo info : last) {
			byTag.put(info.getTagId(), info);
			assertEquals("1", info.getMapId());
			assertEquals(now, info.getPositionUpdateTime());
		}
		LocationInfo indoor = byTag.get(String.valueOf(t1));
		assertTrue(indoor.isInroom());
		assertEquals(10.5f, indoor.getX(), 0f);
		LocationInfo outside = byTag.get(String.valueOf(t2));
		assertFalse(outside.isInroom());
		assertEquals(100f, outside.getX(), 0f);
		assertEquals(3f, outside.getLocationInfo().getX(), 0f);
	}

	@Test
	public void tagsNotLocatedGiveTheirReason() {
		// t1 was read just now, so it is not listed. tOldIn is listed as indoors over 24 hours (30
		// hours), tOldOut as possibly out (5 hours at rSub), and tNoRead as having no location
		// data.
		List<UnLocationInfo> un = service.getTagListUnLocation(Arrays.asList(String.valueOf(t1), String.valueOf(tOldIn),
				String.valueOf(tOldOut), String.valueOf(tNoRead)));
		Map<String, String> reasons = new HashMap<String, String>();
		for (UnLocationInfo u : un) {
			reasons.put(u.getTagId(), u.getReason());
		}
		assertEquals(3, reasons.size());
		assertEquals("室内超24小时", reasons.get(String.valueOf(tOldIn)));
		assertEquals("疑似外出", reasons.get(String.valueOf(tOldOut)));
		assertEquals("无定位数据", reasons.get(String.valueOf(tNoRead)));
	}

	@Test
	public void areaTagsAreDistinctAndCountedPerArea() {
		// Area a1 has readings of t1 twice and of t2 once, so each is listed once and a1 counts 2.
		// Area a2 has only t3, so it counts 1.
		assertEquals(Arrays.asList(String.valueOf(t1), String.valueOf(t2)),
				service.getAreaTags(String.valueOf(a1), null, null));
		Map<String, Long> counts = service.getAreaTagCount(Arrays.asList(String.valueOf(a1), String.valueOf(a2)), null,
				null);
		assertEquals(Long.valueOf(2), counts.get(String.valueOf(a1)));
		assertEquals(Long.valueOf(1), counts.get(String.valueOf(a2)));
		assertEquals(2, counts.size());
	}

	@Test
	public void historyCollapsesStaysAtOneReader() {
		Date start = new Date(now.getTime() - 4 * HOUR);
		// The monthly table is named after the start's year and month, and is made from the
		// template if it does not exist yet.
		tagioTable = "TBL_TAGIO_" + new SimpleDateFormat("yyyyMM").format(start);
		loc.execute("CREATE TABLE IF NOT EXISTS " + tagioTable + " LIKE TBL_TAGIO_TEMPLATE");
		loc.update("insert into TBL_READER (id, rmk) values (?, ?)", rIn, "大厅" + rIn);
		loc.update("insert into TBL_READER (id, rmk) values (?, ?)", rSub, "花园" + rSub);
		String io = "insert into " + tagioTable + " (tagId, readerId, inTime) values (?, ?, ?)";
		// Readings at rIn at +1 s and +2 s, then at rSub at +3 s, collapse into two entries with
		// the newest first. The hall entry takes the time of its last reading, +2 s.
		loc.update(io, t1, rIn, new Timestamp(start.getTime() + 1000));
		loc.update(io, t1, rIn, new Timestamp(start.getTime() + 2000));
		loc.update(io, t1, rSub, new Timestamp(start.getTime() + 3000));

		List<LocationInfo> path = service.getTagLocationHistory(String.valueOf(t1), "1", start, now);
		assertEquals(2, path.size());
		assertEquals("花园" + rSub, path.get(0).getCoordinatesName());
		assertEquals("大厅" + rIn, path.get(1).getCoordinatesName());
		assertEquals(new Date(start.getTime() + 2000), path.get(1).getPositionUpdateTime());
	}

	@Test
	public void historyReadsEveryMonthOfTheRange() {
		// Starting one month back makes the range span two monthly tables, and each gets one
		// reading.
		Date start = org.apache.commons.lang3.time.DateUtils.addMonths(now, -1);
		String before = "TBL_TAGIO_" + new SimpleDateFormat("yyyyMM").format(start);
		tagioTable = "TBL_TAGIO_" + new SimpleDateFormat("yyyyMM").format(now);
		loc.execute("CREATE TABLE IF NOT EXISTS " + before + " LIKE TBL_TAGIO_TEMPLATE");
		loc.execute("CREATE TABLE IF NOT EXISTS " + tagioTable + " LIKE TBL_TAGIO_TEMPLATE");
		loc.update("insert into TBL_READER (id, rmk) values (?, ?)", rIn, "大厅" + rIn);
		loc.update("insert into TBL_READER (id, rmk) values (?, ?)", rSub, "花园" + rSub);
		try {
			loc.update("insert into " + before + " (tagId, readerId, inTime) values (?, ?, ?)", t1, rIn, new Timestamp(start.getTime() + 1000));
			loc.update("insert into " + tagioTable + " (tagId, readerId, inTime) values (?, ?, ?)", t1, rSub, new Timestamp(now.getTime() - 1000));
			List<LocationInfo> path = service.getTagLocationHistory(String.valueOf(t1), "1", start, now);
			assertEquals(2, path.size());
			// The earlier month's reading at rIn comes second, after the newer rSub reading.
			assertEquals("大厅" + rIn, path.get(1).getCoordinatesName());
		} finally {
			// removeRows clears only tagioTable, so the earlier month's row is deleted here.
			loc.update("delete from " + before + " where tagId = ?", t1);
		}
	}
}
