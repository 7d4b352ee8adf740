package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Members living in per building, now and signed this month: rooms through /api/room/save,
 * members through /api/member/save, an accompanying person through
 * /api/accompanyperson/saveAccompanyPerson.
 */
public class CheckInMemberControllerTest extends ReportTestBase {

	/**
	 * Fetches the resident report and returns the row for the given building.
	 */
	private JsonNode line(MockHttpSession s, String building) throws Exception {
		JsonNode r = json(mvc.perform(get("/api/report/checkinmember").session(s)).andExpect(status().isOk()).andReturn());
		return bodyLine(r, building);
	}

	@Test
	public void residentsAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("入住楼");
		long b = building(bname);
		long sign1 = signing(room(s, b, unique("R"))), sign2 = signing(room(s, b, unique("R")));
		room(s, b, unique("R"), "Empty"); // not lived in
		member(s, sign1, unique("甲"), "sex", "Male");
		member(s, sign1, unique("乙"), "sex", "Female");
		member(s, sign2, unique("丙"), "sex", "Male");
		member(s, sign2, unique("丁"), "sex", "Female", "status", "Checkout"); // moved out: not living in
		JsonNode acc = json(mvc.perform(post("/api/accompanyperson/saveAccompanyPerson").session(s)
				.param("memberSigning", String.valueOf(sign1)).param("personalInfo.name", unique("陪住")).param("associatedInput", "false"))
				.andExpect(status().isOk()).andReturn());
		// The response is printed on failure; a new accompanying person is expected to start as
		// Normal.
		Assert.assertEquals(acc.toString(), "Normal", key(acc.get("status")));

		// rooms, men, women, total, accompanying; then the same signed in the last month (the moved-out
		// member signed this month too)
		Assert.assertEquals("[\"" + bname + "\",\"2\",\"2\",\"1\",\"3\",\"1\",\"2\",\"2\",\"2\",\"4\",\"1\"]", line(s, bname).toString());

		mvc.perform(post("/api/accompanyperson/" + acc.get("pkAccompanyPerson").asText() + "/delete").session(s))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// Index 5 is the current count of accompanying persons: after the delete it drops from 1
		// to 0.
		Assert.assertEquals("0", line(s, bname).get(5).asText());
	}
}
