/*
 * Runs one long scenario against the emergency-call endpoints for a single member in a fresh
 * building and room, on a random date in the years 2100 to 2899, so the day-bounded queries and
 * summaries see only this test's calls. Two calls are posted through the sos helper, and a third
 * arrives through the alarm callback for a tag fixed at the room's place. The rest checks lists,
 * counts, summaries, the export, dispose records and closing, reading state back from JSON and,
 * through jdbc, from ward_sos and ward_sos_dispose.
 */
package com.evvirio.elcms.ward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.location.LocationTestBase;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Emergency calls (紧急求助) of a member on a day of their own: two entered by hand (one a false
 * alarm, closed at once) and one raised by the member's alarm button through the Honeywell
 * callback /api/alarm/useralarm/honeywell (part 009_alarm), which the ward alarm listener turns
 * into a call at the button's place. Queried, searched, counted, summed up by type and by way,
 * exported, given dispose records, closed; only the secretary in charge may mark a call handled.
 */
public class SosControllerTest extends LocationTestBase {

	@Test
	public void callsAreEnteredRaisedQueriedSummedExportedAndClosed() throws Exception {
		MockHttpSession s0 = admin();
		long building = building(unique("求助楼"));
		String number = unique("R");
		long room = roomWithPlace(s0, building, number, "Apartment");
		long place = place(room);
		MockHttpSession s = admin();
		String name = unique("甲");
		long m1 = member(s, signing(room), name, "birthday", "1940-1-1", "sex", "Male");
		ThreadLocalRandom r = ThreadLocalRandom.current();
		// The year is 2100 plus 0 to 799, the month 1 to 12 and the day 1 to 28, so every
		// generated date exists; for example, offsets 5, 2 and 14 give 2105-03-15.
		String day = String.format("%d-%02d-%02d", 2100 + r.nextInt(800), 1 + r.nextInt(12), 1 + r.nextInt(28));

		String noA = unique("SOS");
		// Call A is taken by telephone with kind HealthTurn, hospitalize true and a content text.
		// Its sosNo noA is reused later for the search and for the refused update.
		JsonNode a = json(mvc.perform(sos(s, noA, day + " 08:00:00", m1, "Tel", "HealthTurn").param("flowStatus", "Processing").param("hospitalize", "true")
				.param("content", "跌倒")).andExpect(status().isOk()).andReturn());
		long pkA = a.get("pkSos").asLong();
		// Call B is sent as a FalseAlarm with Processing, and unlike A its HTTP status is not
		// checked before the answer is parsed.
		long pkB = json(mvc.perform(sos(s, unique("SOS"), day + " 09:00:00", m1, "MemberCard", "FalseAlarm")
				.param("flowStatus", "Processing").param("hospitalize", "false")).andReturn()).get("pkSos").asLong();
		// Although B was sent as Processing, the table shows Finish and two dispose rows, so
		// saving a false alarm closes it within the same request.
		assertEquals("Finish", jdbc.queryForObject("select flowStatus from ward_sos where pkSos = ?", String.class, pkB));
		assertEquals(2, (int) jdbc.queryForObject("select count(*) from ward_sos_dispose where pkSos = ?", Integer.class, pkB));

		// the alarm button at the member's bed (alarm tags have no mapping)
		String tag = unique("T");
		// The tag is bound to the room's place directly in emergentalarm_tag_fixed, and afterwards
		// is given the matching delete.
		jdbc.update("insert into emergentalarm_tag_fixed (tagID, pkPlace) values (?, ?)", tag, place);
		afterwards("delete from emergentalarm_tag_fixed where tagID = '" + tag + "'");
		// The callback is posted without a session. Its zonescript, zonetype and type end up
		// joined by spaces as the content of the new call, which is checked below.
		mvc.perform(post("/api/alarm/useralarm/honeywell").param("begintime", day + " 10:00:00").param("userid", tag)
				.param("zonescript", "1楼").param("zonetype", "SOS").param("type", "1")).andExpect(status().isOk());

		JsonNode calls = json(mvc.perform(get("/api/sos/query").session(s).param("sosTime", day + " 00:00:00")
				.param("sosTimeEnd", day + " 23:59:59")).andExpect(status().isOk()).andReturn());
		// The day's query must return exactly the three calls in the order A, B, C, which is also
		// the order of their 08:00, 09:00 and 10:00 times.
		assertEquals(calls.toString(), 3, calls.size());
		assertEquals(pkA, calls.get(0).get("pkSos").asLong());
		assertEquals(pkB, calls.get(1).get("pkSos").asLong());
		JsonNode c = calls.get(2);
		long pkC = c.get("pkSos").asLong();
		assertEquals(place, c.get("place").get("pkPlace").asLong());
		assertEquals("Alarm", key(c.get("sosType")));
		assertEquals("Processing", key(c.get("flowStatus")));
		assertEquals("1楼 SOS 1", c.get("content").asText());
		// Among m1's calls only B has hospitalize false.
		mvc.perform(get("/api/sos/query").session(s).param("member", String.valueOf(m1)).param("hospitalize", "false"))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].pkSos").value(pkB));
		mvc.perform(get("/api/sos/search").session(s).param("s", noA)).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].pkSos").value(pkA));
		// The count for m1 is 2, so the alarm call C, raised at the place, is not counted for the
		// member.
		mvc.perform(get("/api/sos/queryCount").session(s).param("member", String.valueOf(m1))).andExpect(content().string("2"));

		// by kind of call and by way of calling, each split by state and by whether a doctor is needed
		Map<String, Integer> byType = cells(mvc, s, "/api/sos/summary", day);
		assertEquals(Integer.valueOf(1), byType.get("HealthTurn|Processing|true"));
		assertEquals(Integer.valueOf(1), byType.get("LifeTurn|Processing|false"));
		assertEquals(Integer.valueOf(1), byType.get("FalseAlarm|Finish|false"));
		// The two Processing sums together must be 2, for A and C, whichever hospitalize column
		// each falls in.
		assertEquals(2, byType.get("sum|Processing|false") + byType.get("sum|Processing|true"));
		// summary2 groups by the way of calling instead: Tel for A, MemberCard for B and Alarm for
		// C.
		Map<String, Integer> byWay = cells(mvc, s, "/api/sos/summary2", day);
		assertEquals(Integer.valueOf(1), byWay.get("Tel|Processing|true"));
		assertEquals(Integer.valueOf(1), byWay.get("Alarm|Processing|false"));
		assertEquals(Integer.valueOf(1), byWay.get("MemberCard|Finish|false"));

		List<String> rows = rows(download(get("/api/sos/toexcel").session(s).param("member", String.valueOf(m1))));
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1940;
		// The third exported row is call A: date, room number, member name, sex shown as 男, age,
		// two empty columns and the content. The age is the current year minus 1940, the birth
		// year posted with the member.
		assertEquals(day + "|" + number + "|" + name + "|男|" + age + "|||跌倒", rows.get(2));
		assertEquals(4, rows.size());

		// dispose records given with the call replace its earlier ones; closing adds one
		mvc.perform(post("/api/sos/savedispose").session(s).param("pkSos", String.valueOf(pkC))
				.param("listsParams[0].result", "已到场").param("listsParams[0].name", "护士").param("listsParams[0].doTime", day + " 10:05:00"))
				.andExpect(status().isOk());
		// A single value back from group_concat means C has exactly one dispose row after the
		// save.
		assertEquals("已到场", jdbc.queryForObject("select group_concat(result) from ward_sos_dispose where pkSos = ?", String.class, pkC));
		mvc.perform(post("/api/sos/close").session(s).param("pkSos", String.valueOf(pkC))
				.param("flowStatus", "Finish")).andExpect(status().isOk());
		assertEquals("Finish", jdbc.queryForObject("select flowStatus from ward_sos where pkSos = ?", String.class, pkC));
		// After closing, the kept record and the added closing record make exactly two rows with
		// those results.
		assertEquals(2, (int) jdbc.queryForObject("select count(*) from ward_sos_dispose where pkSos = ? and result in ('已到场', '关闭成功')",
				Integer.class, pkC));

		// only the secretary in charge marks a call handled
		String code = unique("sec");
		// The add answer is not checked; the new user's key is read back by its unique code.
		mvc.perform(post("/api/user/add").session(s).param("code", code).param("password", "Passw0rd1").param("roles", "3"));
		long secretary = jdbc.queryForObject("select pkUser from sm_user where code = ?", Long.class, code);
		// Resends call A under its own key with personLiable set to the new user and flowStatus
		// Finish. The admin session is not that user, so the save is refused with the exMessage,
		// and A stays Processing in the table.
		mvc.perform(sos(s, noA, day + " 08:00:00", m1, "Tel", "HealthTurn").param("pkSos", String.valueOf(pkA))
				.param("personLiable", String.valueOf(secretary)).param("flowStatus", "Finish"))
				.andExpect(jsonPath("$.exMessage").value("只有责任秘书才可以修改紧急求助单状态为“已处理”"));
		assertEquals("Processing", jdbc.queryForObject("select flowStatus from ward_sos where pkSos = ?", String.class, pkA));
	}

	/**
	 * Builds, without performing it, a manual save request for one call of a member; callers add
	 * flowStatus and other fields, and adding pkSos makes it address an existing call.
	 */
	private MockHttpServletRequestBuilder sos(MockHttpSession s, String no, String time, long member, String sosType,
			String alarmType) {
		return post("/api/sos/save").session(s).param("sosNo", no).param("sosTime", time).param("member", String.valueOf(member))
				.param("sosType", sosType).param("alarmType", alarmType).param("dataSource", "Manual");
	}

	/** The figures of the summary for the day, by "type|state|doctor needed". */
	private Map<String, Integer> cells(org.springframework.test.web.servlet.MockMvc mvc, MockHttpSession s, String url,
			String day) throws Exception {
		// Fetches the summary for the whole day and reads data as rows of cells.
		JsonNode cr = json(mvc.perform(get(url).session(s).param("sosTime", day + " 00:00:00").param("sosTimeEnd", day + " 23:59:59"))
				.andExpect(status().isOk()).andReturn());
		Map<String, Integer> m = new HashMap<>();
		for (JsonNode row : cr.get("data")) {
			for (JsonNode cell : row) {
				// Only non-null cells whose flowStatus has a key are taken as figures; every other
				// cell is skipped. Each figure is stored under its type, flowStatus and
				// hospitalize keys joined by |; for example, HealthTurn|Processing|true is mapped
				// to its count.
				if (!cell.isNull() && cell.path("flowStatus").has("key")) {
					m.put(cell.get("type").get("key").asText() + "|" + cell.get("flowStatus").get("key").asText() + "|"
							+ cell.get("hospitalize").get("key").asText(), cell.get("count").asInt());
				}
			}
		}
		// An empty map fails here, printing the whole answer, rather than at a later get that
		// would return null and fail on unboxing.
		assertTrue(cr.toString(), m.size() > 0);
		return m;
	}
}
