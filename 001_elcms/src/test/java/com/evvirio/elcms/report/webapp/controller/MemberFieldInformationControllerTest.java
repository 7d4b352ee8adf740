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
 * How complete the residents' records of a building are, field by field, and who lacks a field,
 * from members made through /api/member/save in a room made through /api/room/save, with life data
 * saved through /api/lifedata/add.
 */
public class MemberFieldInformationControllerTest extends ReportTestBase {

	@Test
	public void completenessIsReportedAndMembersLackingAFieldListed() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("完成度楼"));
		String pb = String.valueOf(b);
		long sign = signing(room(s, b, unique("R")));
		long m1 = member(s, sign, unique("甲"), "phone", "111"), m2 = member(s, sign, unique("乙"));
		// Hour and minute are sent as three values each: m1 fills only the first, m2 only the
		// third.
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m1)).param("hour", "6", "", "").param("min", "30", "", ""))
				.andExpect(status().isOk());
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m2)).param("hour", "", "", "21").param("min", "", "", "00"))
				.andExpect(status().isOk());
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberfieldinformation").session(s).param("pkBuilding", pb)).andExpect(status().isOk()).andReturn());
		JsonNode body = r.get("body");
		// Field and share in pairs: both members have a name, so 100.0%; nobody has the other
		// three, so 0.0%.
		Assert.assertEquals("[\"姓名\",\"100.0%\",\"医保类型\",\"0.0%\",\"生活是否规律\",\"0.0%\",\"兴趣爱好\",\"0.0%\"]", body.get(0).toString());
		// one of two has a time of rising, the other a bedtime
		Assert.assertEquals("起床时间", body.get(1).get(4).asText());
		// One of the two members has a time of rising: 1 of 2 is 50.0%.
		Assert.assertEquals("50.0%", body.get(1).get(5).asText());
		Assert.assertEquals("50.0%", body.get(4).get(5).asText());

		JsonNode lacking = json(mvc.perform(get("/api/report/memberfieldinfo").session(s).param("pkBuilding", pb).param("head", "basic")
				.param("fields", "phone")).andExpect(status().isOk()).andReturn());
		// m1 was saved with a phone, so only m2 lacks one.
		Assert.assertEquals(1, lacking.size());
		Assert.assertEquals(m2, lacking.get(0).get("pkMember").asLong());
		lacking = json(mvc.perform(get("/api/report/memberfieldinfo").session(s).param("pkBuilding", pb).param("head", "life")
				.param("fields", "getUp")).andExpect(status().isOk()).andReturn());
		// Only m1 filled the first time slot, so m2 alone lacks a time of rising.
		Assert.assertEquals(1, lacking.size());
		Assert.assertEquals(m2, lacking.get(0).get("pkMember").asLong());

		// A missing pkBuilding is reported in exMessage, not checked by status.
		mvc.perform(get("/api/report/memberfieldinformation").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required Long parameter 'pkBuilding' is not present"));
	}
}
