/*
 * Tests the check-in status figures of /api/checkin/status and the per-building rows of
 * /api/checkin/forReport. Rooms, signings, members, places and repairs are made through the
 * ReportTestBase helpers, and a fresh building keeps other data out of the counts. Then the
 * answer's room and member nodes are checked one count at a time.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Rooms and residents of a building by status, from rooms made through /api/room/save and
 * members made through /api/member/save; for one building and as the per-building report.
 */
public class CheckinStatusControllerTest extends ReportTestBase {

	@Test
	public void roomsAndResidentsAreCountedByStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("状态楼");
		long b = building(bname);
		// Both rooms take the default status InUse and each gets a signing, which makes them the
		// two rooms the report counts as checkIn.
		long sign1 = signing(room(s, b, unique("R"))), sign2 = signing(room(s, b, unique("R")));
		room(s, b, unique("R"), "Empty");
		room(s, b, unique("R"), "Appoint");
		// member() sends everything except "status" to /api/member/save and writes the status
		// afterwards with jdbc, so two members are Normal and the third is Out; the Out member
		// still counts in total (3) as well as in goOut (1).
		member(s, sign1, unique("甲"), "sex", "Male");
		member(s, sign1, unique("乙"), "sex", "Female");
		member(s, sign2, unique("丙"), "sex", "Male", "status", "Out");

		JsonNode st = json(mvc.perform(get("/api/checkin/status").session(s).param("pkBuilding", String.valueOf(b)))
				.andExpect(status().isOk()).andReturn());
		JsonNode room = st.get("room"), mem = st.get("member");
		Assert.assertEquals(st.toString(), 4, room.get("totalNumber").asInt());
		Assert.assertEquals(2, room.get("checkIn").asInt());
		Assert.assertEquals(1, room.get("empty").asInt());
		Assert.assertEquals(1, room.get("appoint").asInt());
		Assert.assertEquals(2, room.get("market").asInt()); // apartments less empty, occupied, kept and appointed
		Assert.assertEquals(3, mem.get("total").asInt());
		Assert.assertEquals(2, mem.get("man").asInt());
		Assert.assertEquals(1, mem.get("women").asInt());
		Assert.assertEquals(1, mem.get("goOut").asInt());

		s = admin(); // the new building is the administrator's from this sign-in on
		JsonNode report = json(mvc.perform(get("/api/checkin/forReport").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = null;
		// The report holds a row for every building the user may see, so this building's row is
		// picked out by its unique name.
		for (JsonNode row : report)
			if (bname.equals(row.get("building").asText()))
				mine = row;
		Assert.assertNotNull(mine);
		// Compared as JSON text, so the report row must carry the same room fields, in the same
		// order, as the single-building answer.
		Assert.assertEquals(room.toString(), mine.get("room").toString());
		Assert.assertEquals("合计", report.get(report.size() - 1).get("building").asText());

		// the building key must be a number
		Assert.assertNotNull(json(mvc.perform(get("/api/checkin/status").session(s).param("pkBuilding", "一号楼")).andReturn()).get("exMessage"));
	}

	@Test
	public void repairsOfTheBuildingAreCountedForTheDay() throws Exception {
		// Repairs at a place of another building must not be counted for building b, so each case
		// is also made at otherPlace.
		MockHttpSession s = admin();
		long b = building(unique("报修楼")), other = building(unique("报修楼"));
		long place = place(s, b, unique("P")), otherPlace = place(s, other, unique("P")), pkClass = repairClass(s, unique("类"));
		repair(s, place, pkClass, "2030-06-15 09:00", true);
		repair(s, otherPlace, pkClass, "2030-06-15 10:00", true);
		repair(s, place, pkClass, "2030-06-14 10:00", false); // claimed the day before: not yet overdue
		repair(s, place, pkClass, "2030-06-10 10:00", false);
		repair(s, otherPlace, pkClass, "2030-06-10 10:00", false);

		// The date parameter is epoch milliseconds of noon on the checked day, parsed in the JVM's
		// default time zone.
		String day = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-06-15 12:00").getTime());
		JsonNode room = json(mvc.perform(get("/api/checkin/status").session(s).param("pkBuilding", String.valueOf(b)).param("date", day))
				.andExpect(status().isOk()).andReturn()).get("room");
		// Of building b's repairs only the 06-15 one is significant, and only the 06-10 claim is
		// old enough to count as overdue on 06-15.
		Assert.assertEquals(room.toString(), 1, room.get("significantRepair").asInt());
		Assert.assertEquals(room.toString(), 1, room.get("overdueRepair").asInt());
	}
}
