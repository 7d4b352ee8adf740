package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Men and women living in per building, from members made through /api/member/save in rooms made
 * through /api/room/save.
 */
public class MemberSexControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedBySex() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("性别楼");
		long b = building(bname);
		long sign = signing(room(s, b, unique("R")));
		member(s, sign, unique("甲"), "sex", "Male");
		member(s, sign, unique("乙"), "sex", "Male");
		member(s, sign, unique("丙"), "sex", "Female");
		member(s, sign, unique("丁"), "sex", "Female", "status", "Checkout"); // moved out: not counted
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/membersex").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// Two men of three is 66.7%, one woman 33.3%, three in all; the woman who moved out is not
		// counted.
		Assert.assertEquals("[\"" + bname + "\",\"2\",\"66.7%\",\"1\",\"33.3%\",\"3\"]", mine.toString());
		// The first column of the head names the building.
		Assert.assertEquals("楼号", r.get("head").get(0).asText());
	}
}
