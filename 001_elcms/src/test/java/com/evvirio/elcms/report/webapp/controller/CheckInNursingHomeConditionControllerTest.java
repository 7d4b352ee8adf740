/*
 * Checks the nursing-home check-in report, which counts confirmed registrations per building in
 * three columns, one per check-in kind. Three members of one new building are each registered
 * under a different kind. The counts must stay at zero until registrations are confirmed. Along
 * the way the test also covers a duplicate registration, deleting an unconfirmed registration and
 * confirming one a second time. line() picks the building's entry out of the report, and figures()
 * reduces that entry to its three counts in a fixed order.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Confirmed nursing-home check-ins per building by kind, from registrations made and confirmed
 * through /api/checkinnursinghomeregistered/save and /Confirm for members made through
 * /api/member/save.
 */
public class CheckInNursingHomeConditionControllerTest extends ReportTestBase {

	/**
	 * Scans the report array for the entry whose buildingName matches. If none matches, it fails
	 * with the whole response so the cause is visible.
	 */
	private JsonNode line(MockHttpSession s, String building) throws Exception {
		JsonNode r = json(mvc.perform(get("/api/report/checkinnursinghomecondition").session(s)).andExpect(status().isOk()).andReturn());
		for (JsonNode l : r)
			if (building.equals(l.get("buildingName").asText()))
				return l;
		throw new AssertionError(r.toString());
	}

	/**
	 * Every registration uses the same check-in date. The save must answer with the success
	 * message, otherwise the jsonPath expectation fails.
	 */
	private void register(MockHttpSession s, long member, String type) throws Exception {
		mvc.perform(post("/api/checkinnursinghomeregistered/save").session(s).param("member", String.valueOf(member))
				.param("checkinType", type).param("checkInDate", "2026-1-5")).andExpect(jsonPath("$.msg").value("操作成功"));
	}

	@Test
	public void confirmedCheckInsAreCountedByKind() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("颐养楼");
		long b = building(bname);
		long sign = signing(room(s, b, unique("R")));
		long m1 = member(s, sign, unique("甲")), m2 = member(s, sign, unique("乙")), m3 = member(s, sign, unique("丙"));
		s = admin(); // the new building is the administrator's from this sign-in on
		// The expectation at the second report read depends on CHECROUT, BUYINGDIRECT and
		// ROOMRESERVATION landing, in that order, in checkOut, buyIngdirect and roomReservaTion.
		register(s, m1, "CHECROUT");
		register(s, m2, "BUYINGDIRECT");
		register(s, m3, "ROOMRESERVATION");
		// a member already in the nursing home is refused
		mvc.perform(post("/api/checkinnursinghomeregistered/save").session(s).param("member", String.valueOf(m1))
				.param("checkinType", "BUYINGDIRECT")).andExpect(jsonPath("$.msg").value("该会员已在颐养院中"));

		// The query returns the registrations whether or not they are confirmed. pkOf maps each
		// member key to its registration key, so that specific ones can be confirmed or deleted.
		JsonNode regs = json(mvc.perform(get("/api/checkinnursinghomeregistered/query").session(s).param("pkBuilding", String.valueOf(b)))
				.andReturn());
		Assert.assertEquals(regs.toString(), 3, regs.size());
		Map<Long, String> pkOf = new HashMap<>();
		for (JsonNode r : regs)
			pkOf.put(r.get("member").get("pkMember").asLong(), r.get("pkCheckInNursingHomeRegistered").asText());
		// Registered but unconfirmed: all three kinds still count zero.
		Assert.assertEquals("[\"0\",\"0\",\"0\"]", figures(line(s, bname)));

		// only confirmed ones count
		mvc.perform(post("/api/checkinnursinghomeregistered/Confirm").session(s).param("pk", pkOf.get(m1) + "," + pkOf.get(m2)))
				.andExpect(jsonPath("$.msg").value("确认成功"));
		// m1 and m2 were confirmed together through a comma-separated pk list, giving [1, 1, 0].
		// m3 is still unconfirmed, so its column stays 0.
		Assert.assertEquals("[\"1\",\"1\",\"0\"]", figures(line(s, bname)));
		// m3's unconfirmed registration can be deleted.
		mvc.perform(post("/api/checkinnursinghomeregistered/" + pkOf.get(m3) + "/delete").session(s)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Confirming m1 a second time is refused with a message instead of counting it twice.
		mvc.perform(post("/api/checkinnursinghomeregistered/Confirm").session(s).param("pk", pkOf.get(m1)))
				.andExpect(jsonPath("$.msg").value("该单已确认，请重新选择"));
	}

	/**
	 * Formats the three counts as a JSON-like array of strings, so a single assertEquals compares
	 * all of them in the order checkOut, buyIngdirect, roomReservaTion.
	 */
	private static String figures(JsonNode l) {
		return "[\"" + l.get("checkOut").asText() + "\",\"" + l.get("buyIngdirect").asText() + "\",\"" + l.get("roomReservaTion").asText() + "\"]";
	}
}
