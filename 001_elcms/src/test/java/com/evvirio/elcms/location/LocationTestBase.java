package com.evvirio.elcms.location;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.integration.superrfid.location.AgentStandInRunner;
import com.evvirio.elcms.report.webapp.controller.ReportTestBase;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Members in rooms (as ReportTestBase makes them) and their location tags. Tag cards, area and map
 * links, indoor readers and alarm tags have no mapping and are inserted with jdbc; the readings are
 * rows of the RFID location database that the agent stand-in reads. Every such row is removed
 * afterwards.
 */
public abstract class LocationTestBase extends ReportTestBase {

	protected static final long HOUR = 3600_000L;

	/** The RFID location database (data source "location" of the agent stand-in). */
	protected JdbcTemplate loc;
	/**
	 * Whole seconds only: a clock of 1_700_000_123_456 ms gives 1_700_000_123_000, so a time
	 * stored or shown to the second compares equal to it.
	 */
	protected final Date now = new Date((System.currentTimeMillis() / 1000) * 1000);
	/**
	 * A random start per test instance keeps the reader, area and map ids of different runs apart.
	 * Below 2_000_000_000, about 147 million ids fit before base + next passes Integer.MAX_VALUE.
	 */
	private final int base = ThreadLocalRandom.current().nextInt(100_000_000, 2_000_000_000);
	/**
	 * Tags are tagBase, tagBase + 1, and so on. Each is 13 digits, and its decimal text is the
	 * card number.
	 */
	private final long tagBase = ThreadLocalRandom.current().nextLong(1_000_000_000_000L, 9_000_000_000_000L);
	private int next;
	private final List<Long> tags = new ArrayList<>();
	private final List<Integer> readers = new ArrayList<>();
	private final List<String> cleanup = new ArrayList<>();
	protected String tagioTable;

	@Before
	public void startAgent() throws Exception {
		// The agent must be running before its location data source is taken.
		AgentStandInRunner.ensureRunning(wac);
		loc = new JdbcTemplate(AgentStandInRunner.locationDatabase());
	}

	@After
	public void removeLocationRows() {
		// Tags are cleared before readers, so readings that name a reader are gone before the
		// reader rows.
		for (Long tag : tags) {
			loc.update("delete from tbl_entry_record where tagId = ?", tag);
			loc.update("delete from tbl_employee where tagId = ?", tag);
			// Null means no tag I/O table was used. Its name is spliced into the SQL, so it must
			// be a table name set by test code.
			if (tagioTable != null) {
				loc.update("delete from " + tagioTable + " where tagId = ?", tag);
			}
			// Cards are stored by the tag's decimal text, as card() inserts them.
			jdbc.update("delete from loc_member_card where cardNo = ?", String.valueOf(tag));
		}
		for (Integer reader : readers) {
			loc.update("delete from rel_map_reader where readerId = ?", reader);
			loc.update("delete from TBL_READER where id = ?", reader);
			jdbc.update("delete from superrfid_reader_in where id = ?", reader);
		}
		// Extra statements run on the main database last, in the order they were added.
		for (String sql : cleanup) {
			jdbc.update(sql);
		}
	}

	/** A number of this run (reader, area or map id). */
	protected int id() {
		// Every call yields a new number: base, base + 1, and so on.
		return base + next++;
	}

	/** A tag of this run, handed out (tbl_employee) and given to the member as location card. */
	protected long card(long pkMember) {
		// The first card is tagBase and the second tagBase + 1. The tag is listed before the
		// inserts, so its rows are deleted even if an insert fails.
		long tag = tagBase + tags.size();
		tags.add(tag);
		loc.update("insert into tbl_employee (tagId) values (?)", tag);
		jdbc.update("insert into loc_member_card (pkMember, cardNo) values (?, ?)", pkMember, String.valueOf(tag));
		return tag;
	}

	/** A reader named name at (x, y) on the map; indoor readers are listed in superrfid_reader_in. */
	protected int reader(int mapId, String x, String y, boolean indoor, String name) {
		int reader = id();
		// Listed before the inserts, so the reader's rows are removed even if a later insert
		// fails.
		readers.add(reader);
		loc.update("insert into rel_map_reader (mapId, readerId, readerX, readerY) values (?, ?, ?, ?)", mapId, reader, x, y);
		loc.update("insert into TBL_READER (id, rmk) values (?, ?)", reader, name);
		if (indoor) {
			// Only indoor readers get this row. The delete in removeLocationRows runs for every
			// reader and removes nothing for the others.
			jdbc.update("insert into superrfid_reader_in (id) values (?)", reader);
		}
		return reader;
	}

	/** The tag's latest reading. */
	protected void read(long tag, int reader, Integer area, Date time) {
		// The area may be null. Readings need no cleanup entry because they are removed by tag.
		loc.update("insert into tbl_entry_record (tagId, readerId, areaId, readTime) values (?, ?, ?, ?)", tag, reader,
				area, new Timestamp(time.getTime()));
	}

	/** Maps the location area to the place. */
	protected void area(int areaId, long pkPlace) {
		// The area id is stored as text, and the cleanup statement matches on the same text.
		jdbc.update("insert into loc_area_coordinate (areaId, placeId) values (?, ?)", String.valueOf(areaId), pkPlace);
		// Registered only after the insert succeeds.
		cleanup.add("delete from loc_area_coordinate where areaId = '" + areaId + "'");
	}

	/** Runs the statement after the test. */
	protected void afterwards(String sql) {
		// Runs on the main database, not the location one.
		cleanup.add(sql);
	}

	/** A room through /api/room/add, which also makes its place. */
	protected long roomWithPlace(MockHttpSession s, long pkBuilding, String number, String useType) throws Exception {
		// A fresh room type with a unique name per call.
		JsonNode type = json(mvc.perform(post("/api/roomType/add").session(s).param("name", unique("RT")))
				.andExpect(status().isOk()).andReturn());
		json(mvc.perform(post("/api/room/add").session(s).param("number", number).param("level", "1")
				.param("type", type.get("pkRoomType").asText()).param("building", String.valueOf(pkBuilding))
				.param("useType", useType).param("status", "InUse").param("description", number))
				.andExpect(status().isOk()).andReturn());
		// The room is found by its number, so the number must be unique in cm_room. queryForObject
		// throws on zero or several rows.
		return jdbc.queryForObject("select pkRoom from cm_room where number = ?", Long.class, number);
	}

	protected long place(long pkRoom) {
		// Exactly one place per room is expected. queryForObject throws otherwise.
		return jdbc.queryForObject("select pkPlace from cm_place where pkRoom = ?", Long.class, pkRoom);
	}

	protected byte[] download(MockHttpServletRequestBuilder req) throws Exception {
		return mvc.perform(req).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
	}

	/** The text of every row of the first sheet, cells joined with '|'. */
	protected static java.util.List<String> rows(byte[] xlsx) throws Exception {
		java.util.List<String> rows = new java.util.ArrayList<>();
		DataFormatter f = new DataFormatter();
		// The workbook is closed even when reading fails.
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			for (Row row : sheet) {
				StringBuilder sb = new StringBuilder();
				// getLastCellNum is one past the last cell and is negative for a row with no
				// cells, which then gives "". Absent cells stay as empty fields: cells in A and C
				// give "a||c".
				for (int c = 0; c < row.getLastCellNum(); c++) {
					sb.append(c == 0 ? "" : "|").append(row.getCell(c) == null ? "" : f.formatCellValue(row.getCell(c)));
				}
				rows.add(sb.toString());
			}
		}
		return rows;
	}
}
