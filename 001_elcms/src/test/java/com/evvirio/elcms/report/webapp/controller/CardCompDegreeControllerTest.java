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
 * Members with and without a membership card number per building: members through
 * /api/member/save, card numbers given through /api/member/saveIdCardNo.
 */
public class CardCompDegreeControllerTest extends ReportTestBase {

	/**
	 * Fetches the card report and returns the row for the given building.
	 */
	private JsonNode line(MockHttpSession s, String building) throws Exception {
		JsonNode r = json(mvc.perform(get("/api/report/cardcompdegree").session(s)).andExpect(status().isOk()).andReturn());
		return bodyLine(r, building);
	}

	@Test
	public void registeredCardsAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("会员证楼");
		long b = building(bname);
		long sign = signing(room(s, b, unique("R")));
		long m1 = member(s, sign, unique("甲")), m2 = member(s, sign, unique("乙"));
		member(s, sign, unique("丙"));
		// With no card numbers yet, all three members fall under "without a card": 0 of 3 is 0.0%,
		// and 3 of 3 is 100.0%.
		Assert.assertEquals("[\"" + bname + "\",\"0\",\"0.0%\",\"3\",\"100.0%\"]", line(s, bname).toString());

		// one card given, the other member's place skipped; short numbers are padded to 20
		mvc.perform(post("/api/member/saveIdCardNo").session(s).param("pk", m1 + "," + m2).param("idCardNo", "12345;notIdCard"))
				.andExpect(jsonPath("$[0].idCardNo").value("00000000000000012345"));
		// With one of three members holding a card, the split is 1 of 3 (33.33%) against 2 of 3
		// (66.67%), shown to two decimals.
		Assert.assertEquals("[\"" + bname + "\",\"1\",\"33.33%\",\"2\",\"66.67%\"]", line(s, bname).toString());

		// the card numbers must match the members one to one
		Assert.assertNotNull(json(mvc.perform(post("/api/member/saveIdCardNo").session(s).param("pk", m1 + "," + m2).param("idCardNo", "1"))
				.andReturn()).get("exMessage"));
	}
}
