package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents per building by band of age and sex, from members made through /api/member/save in a
 * room made through /api/room/save.
 */
public class MemberAgeSegmentControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedByAgeAndSex() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("年龄楼");
		long sign = signing(room(s, building(bname), unique("R")));
		// The birthdays give ages 55, 75, 79, 95 and 40 by year difference.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		member(s, sign, unique("甲"), "sex", "Male", "birthday", (year - 55) + "-6-1");
		member(s, sign, unique("乙"), "sex", "Female", "birthday", (year - 75) + "-6-1");
		member(s, sign, unique("丙"), "sex", "Female", "birthday", (year - 79) + "-12-31");
		member(s, sign, unique("丁"), "sex", "Male", "birthday", (year - 95) + "-1-1");
		member(s, sign, unique("戊"), "sex", "Female", "birthday", (year - 40) + "-1-1"); // under 50: in the total only
		member(s, sign, unique("己"), "sex", "Male", "birthday", (year - 65) + "-1-1", "status", "Checkout"); // left out
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberagesegment").session(s)).andExpect(status().isOk()).andReturn());
		// Shares are of all 5 counted residents, the one under 50 included: 1/5 is 20% and 2/5 is
		// 40%.
		JsonNode mine = bodyLine(r, bname);
		// per band: men, share, women, share
		Assert.assertEquals("[\"" + bname + "\",\"1\",\"20%\",\"0\",\"0%\",\"0\",\"0%\",\"0\",\"0%\",\"0\",\"0%\",\"2\",\"40%\","
				+ "\"0\",\"0%\",\"0\",\"0%\",\"1\",\"20%\",\"0\",\"0%\",\"0\",\"0%\",\"0\",\"0%\",\"5\"]", mine.toString());
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
	}
}
