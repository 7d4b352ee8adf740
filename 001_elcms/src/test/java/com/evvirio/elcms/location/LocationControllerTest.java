package com.evvirio.elcms.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Where members are: three members with location cards (one seen indoors just now, one seen
 * indoors 30 hours ago, one seen outdoors 5 hours ago) and one without, in a building of their own;
 * their readings are rows of the RFID location database read through the agent stand-in. Map,
 * locating, member statuses, trail, area counts of an activity room, the classification and the
 * per-building statistics with their two workbooks.
 */
public class LocationControllerTest extends LocationTestBase {

	/**
	 * The order here matches the expected increases in added below.
	 */
	private static final String[] STATS = { "Normal", "Danger", "Out", "InDoor", "OutDoor" };

	@Test
	public void membersAreLocatedCountedAndExported() throws Exception {
		MockHttpSession s0 = admin();
		long building = building(unique("定位楼"));
		String number = unique("R");
		long sign = signing(roomWithPlace(s0, building, number, "Apartment"));
		MockHttpSession s = admin(); // sees the new building
		String n1 = unique("甲"), n2 = unique("乙"), n3 = unique("丙"), n4 = unique("丁");
		long m1 = member(s, sign, n1, "birthday", "1940-1-1", "sex", "Male", "phone", "111");
		long m2 = member(s, sign, n2, "birthday", "1941-1-1", "sex", "Female", "phone", "222");
		long m3 = member(s, sign, n3, "birthday", "1942-1-1", "sex", "Male", "phone", "333");
		long m4 = member(s, sign, n4, "birthday", "1943-1-1", "sex", "Female", "phone", "444");
		// The signing's contact appears as the last two cells of every member's row in the detail
		// workbook.
		mvc.perform(post("/api/emergencyContactPerson/saveEmergencyContactPerson").session(s)
				.param("memberSigning.pkMemberSigning", String.valueOf(sign)).param("personalInfo.name", "联系人甲")
				.param("personalInfo.phone", "999").param("associatedInput", "false")).andExpect(status().isOk());

		// The hall reader is indoors at (10.5, 20.5) and the garden reader is outdoors.
		int hall = reader(1, "10.5", "20.5", true, "大厅"), garden = reader(1, "30", "40", false, "花园");
		// Counts are taken before any card exists, so only the increases caused by this test are
		// checked.
		Map<String, Integer> before = stats(s);
		long t1 = card(m1), t2 = card(m2), t3 = card(m3);
		int areaId = id();
		// an activity room whose place is location area areaId, where nobody was seen yet
		long arRoom = roomWithPlace(s, building, unique("A"), "ActivityRoom");
		long activityRoom = json(mvc.perform(post("/api/activityroom/save").session(s).param("name", unique("棋牌室"))
				.param("theme", "棋牌").param("galleryful", "10").param("openingTime", "2000-01-01 08:00")
				.param("endingTime", "2000-01-01 21:00").param("room", String.valueOf(arRoom))).andReturn())
				.get("pkActivityRoom").asLong();
		afterwards("delete from cm_activityroom where pkActivityRoom = " + activityRoom);
		area(areaId, place(arRoom));
		// No reading exists yet, so no area has members.
		mvc.perform(get("/api/location/queryareamembernumber").session(s)).andExpect(jsonPath("$.length()").value(0));
		// Seen indoors just now gives Normal; seen indoors 30 hours ago gives Danger; seen
		// outdoors 5 hours ago gives Out. Only t1 and t2 are read in the area.
		read(t1, hall, areaId, now);
		read(t2, hall, areaId, new Date(now.getTime() - 30 * HOUR));
		read(t3, garden, null, new Date(now.getTime() - 5 * HOUR));

		// the overall map, read by the agent
		byte[] png = mvc.perform(get("/api/location/map/overall").session(s)).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsByteArray();
		// A PNG file starts with the bytes 0x89 'P' 'N' 'G'.
		assertArrayEquals("\u0089PNG".getBytes(StandardCharsets.ISO_8859_1), Arrays.copyOf(png, 4));

		// a member is located at the reader that saw the card; one without a card nowhere
		mvc.perform(get("/api/location/locate/member").session(s).param("member", String.valueOf(m1)))
				.andExpect(jsonPath("$.tagId").value(String.valueOf(t1))).andExpect(jsonPath("$.x").value(10.5))
				.andExpect(jsonPath("$.y").value(20.5));
		// A member without a card gets (-1, -1) rather than an error.
		mvc.perform(get("/api/location/locate/member").session(s).param("member", String.valueOf(m4)))
				.andExpect(jsonPath("$.x").value(-1.0)).andExpect(jsonPath("$.y").value(-1.0));

		// the members of the signing with their location status, queried and searched by card number
		// (the search index holds the status Waitting the member was saved with: the search asks for
		// it, and the database is given it for the while)
		Map<Long, String> statuses = statuses(json(mvc.perform(get("/api/location/member").session(s)
				.param("memberSigning", String.valueOf(sign))).andExpect(status().isOk()).andReturn()));
		assertEquals(4, statuses.size());
		assertEquals("Normal", statuses.get(m1));
		assertEquals("Danger", statuses.get(m2));
		assertEquals("Out", statuses.get(m3));
		assertEquals("NoCard", statuses.get(m4));
		// The status is restored before the assertions, so a failing check cannot leave m2 as
		// Waitting.
		jdbc.update("update mem_member set status = 'Waitting' where pkMember = ?", m2);
		statuses = statuses(json(mvc.perform(get("/api/location/member/search").session(s).param("status", "Waitting")
				.param("s", jdbc.queryForObject("select memCardNo from mem_member where pkMember = ?", String.class, m2)))
				.andExpect(status().isOk()).andReturn()));
		jdbc.update("update mem_member set status = 'Normal' where pkMember = ?", m2);
		assertEquals("Danger", statuses.get(m2));
		// The search by m2's card number finds m2 alone, with its location status unchanged.
		assertEquals(1, statuses.size());

		// the trail: stays at one reader collapse into one step, newest first
		Date start = new Date(now.getTime() - 2 * HOUR);
		// Reads go to a table per month of start, named with yyyyMM. If start falls in the
		// previous month, that month's table is used.
		tagioTable = "TBL_TAGIO_" + new SimpleDateFormat("yyyyMM").format(start);
		loc.execute("CREATE TABLE IF NOT EXISTS " + tagioTable + " LIKE TBL_TAGIO_TEMPLATE");
		String io = "insert into " + tagioTable + " (tagId, readerId, inTime) values (?, ?, ?)";
		// Garden first, then the hall twice: the two hall reads make one step, stamped with the
		// later one at start + 3000.
		loc.update(io, t1, garden, new Timestamp(start.getTime() + 1000));
		loc.update(io, t1, hall, new Timestamp(start.getTime() + 2000));
		loc.update(io, t1, hall, new Timestamp(start.getTime() + 3000));
		mvc.perform(get("/api/location/trail/query").session(s).param("member", String.valueOf(m1))
				.param("start", String.valueOf(start.getTime())).param("end", String.valueOf(now.getTime() + 1000)))
				.andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].coordinatesName").value("大厅"))
				.andExpect(jsonPath("$[0].positionUpdateTime").value(start.getTime() + 3000))
				.andExpect(jsonPath("$[1].coordinatesName").value("花园"));

		// two members were seen in the activity room's area
		JsonNode numbers = json(mvc.perform(get("/api/location/queryareamembernumber").session(s)).andReturn());
		// Each entry is a pair of [pkActivityRoom, number of members].
		Map<Long, Long> perRoom = new HashMap<>();
		for (JsonNode n : numbers) {
			perRoom.put(n.get(0).asLong(), n.get(1).asLong());
		}
		assertEquals(numbers.toString(), Long.valueOf(2), perRoom.get(activityRoom));
		// The order is part of the check: m1, then m2.
		mvc.perform(get("/api/location/queryareamember").session(s).param("pkRoom", String.valueOf(arRoom)))
				.andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].pkMember").value(m1))
				.andExpect(jsonPath("$[1].pkMember").value(m2));

		// classification of every located member with a card, and the located members one by one
		Map<String, Integer> after = stats(s);
		// Normal, Danger and Out each gain one; InDoor gains two (t1 and t2); OutDoor gains one
		// (t3).
		int[] added = { 1, 1, 1, 2, 1 };
		for (int i = 0; i < STATS.length; i++) {
			assertEquals(STATS[i], before.get(STATS[i]) + added[i], (int) after.get(STATS[i]));
		}
		JsonNode all = json(mvc.perform(get("/api/location/queryalllocationmember").session(s)).andReturn());
		Map<String, String> byTag = new HashMap<>();
		for (JsonNode v : all) {
			byTag.put(v.get("tagId").asText(), key(v.get("locationStatus")));
		}
		assertEquals("Normal", byTag.get(String.valueOf(t1)));
		assertEquals("Danger", byTag.get(String.valueOf(t2)));
		assertEquals("Out", byTag.get(String.valueOf(t3)));

		// per building, the total last
		JsonNode report = json(mvc.perform(get("/api/location/report/querymemberlocationstatistics").session(s)).andReturn());
		// The building's row is found by its key; the total row carries no key.
		JsonNode mine = null;
		for (JsonNode r : report) {
			if (r.path("building").path("pkBuilding").asLong() == building) {
				mine = r;
			}
		}
		assertNotNull(report.toString(), mine);
		assertEquals(1, mine.get("normalCount").asInt());
		assertEquals(1, mine.get("dangerCount").asInt());
		assertEquals(1, mine.get("outCount").asInt());
		assertEquals(2, mine.get("indoorCount").asInt());
		assertEquals(1, mine.get("outdoorCount").asInt());
		assertEquals(m2, mine.get("dangerMembers").get(0).asLong());
		assertEquals(m3, mine.get("outMembers").get(0).asLong());
		// (the JSON gives the building by key only; the total row has none)
		JsonNode total = report.get(report.size() - 1);
		assertTrue(total.toString(), total.get("building").get("pkBuilding").isNull());
		assertTrue(total.toString(), total.get("dangerMembers").toString().contains(String.valueOf(m2)));

		String buildingName = jdbc.queryForObject("select name from cm_building where pkBuilding = ?", String.class, building);
		String row = null;
		for (String r : rows(download(get("/api/location/toexcel/querymemberlocationstatistics").session(s)))) {
			if (r.startsWith(buildingName + "|")) {
				row = r;
			}
		}
		// Cells are joined by "|": name, then the normal, danger, out, indoor and outdoor counts.
		assertEquals(buildingName + "|1|1|1|2|1", row);

		// Age is counted by year alone, e.g. a member born in 1940 is year - 1940, whatever the
		// birthday.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String title = unique("危险须关注");
		Map<String, String> detail = new HashMap<>();
		for (String r : rows(download(get("/api/location/toexcel/querymemberlocationstatisticsdetail").session(s)
				.param("memberSigning", String.valueOf(sign)).param("title", title)))) {
			// Rows are keyed by their first cell; the title forms a row of its own.
			detail.put(r.split("\\|")[0], r);
		}
		assertTrue(detail.containsKey(title));
		// The first cell is room number, "-", then the name. Male shows as 男, and the member
		// without a card is listed too.
		assertEquals(number + "-" + n1 + "|" + (year - 1940) + "|男|111|联系人甲|999", detail.get(number + "-" + n1));
		assertEquals(number + "-" + n4 + "|" + (year - 1943) + "|女|444|联系人甲|999", detail.get(number + "-" + n4));

		// the trail needs its time span
		mvc.perform(get("/api/location/trail/query").session(s).param("member", String.valueOf(m1)).param("end", "2020-1-1"))
				.andExpect(jsonPath("$.exMessage").value("Required Date parameter 'start' is not present"));
	}

	/**
	 * Every key in STATS must be present; a missing key fails with the whole response as the
	 * message.
	 */
	private Map<String, Integer> stats(MockHttpSession s) throws Exception {
		JsonNode n = json(mvc.perform(get("/api/location/queryalllocationmemberclassificationstatistics").session(s))
				.andExpect(status().isOk()).andReturn());
		Map<String, Integer> m = new HashMap<>();
		for (String k : STATS) {
			assertTrue(n.toString(), n.has(k));
			m.put(k, n.get(k).asInt());
		}
		return m;
	}

	/**
	 * Maps each member to the key of its locStatus.
	 */
	private static Map<Long, String> statuses(JsonNode list) {
		Map<Long, String> m = new HashMap<>();
		for (JsonNode n : list) {
			m.put(n.get("pkMember").asLong(), key(n.get("locStatus")));
		}
		return m;
	}
}
