package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.MessageFormat;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * How complete the residents' records are on average per building, from members made through
 * /api/member/save (the member's save works out the shares) in a room made through /api/room/save.
 */
public class MemberInfoCommunityControllerTest extends ReportTestBase {

	@Test
	public void completenessIsAveragedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("小区完整楼");
		long sign = signing(room(s, building(bname), unique("R")));
		long m1 = member(s, sign, unique("甲"), "sex", "Male", "birthday", "1940-1-1", "phone", "111");
		long m2 = member(s, sign, unique("乙"));
		// She has data but moved out, so she must not raise the average.
		member(s, sign, unique("丙"), "status", "Checkout", "sex", "Female", "birthday", "1941-1-1"); // moved out: left out
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberinfocommunity").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// The average of the two living members only; m1's data keeps it above 0.
		Double avg = jdbc.queryForObject("select avg(basicInformationFinish) from mem_member where pkMember in (?, ?)", Double.class, m1, m2);
		Assert.assertTrue(avg > 0);
		// "#.###" keeps up to three places and drops trailing zeros: 37.5 prints "37.5%".
		Assert.assertEquals(MessageFormat.format("{0,number,#.###}%", avg), mine.get(1).asText());
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
		Assert.assertEquals("楼宇", r.get("head").get(0).asText());
	}
}
