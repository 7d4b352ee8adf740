package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents per building by schooling and sex, from members made through /api/member/save in a
 * room made through /api/room/save.
 */
public class MemberQualificationsControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedBySchooling() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("学历楼");
		long sign = signing(room(s, building(bname), unique("R")));
		member(s, sign, unique("甲"), "sex", "Male", "qualifications", "Doctor");
		member(s, sign, unique("乙"), "sex", "Female", "qualifications", "Doctor");
		member(s, sign, unique("丙"), "sex", "Female", "qualifications", "Master");
		member(s, sign, unique("丁"), "sex", "Male", "qualifications", "No");
		// Moved out: the doctors stay at 2 and the residents at 4.
		member(s, sign, unique("戊"), "sex", "Female", "qualifications", "Doctor", "status", "Checkout"); // left out
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberqualifications").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// per schooling (primary .. doctor, none, other), then all: members, men, share, women, share
		StringBuilder expected = new StringBuilder("[\"" + bname + "\",");
		// None of the six levels before master has anyone.
		for (int i = 0; i < 6; i++)
			expected.append("\"0\",\"0\",\"0%\",\"0\",\"0%\",");
		// Shares are of the four residents, and a whole share prints without a decimal: 1 of 4 is
		// "25%".
		expected.append("\"1\",\"0\",\"0%\",\"1\",\"25%\","); // master
		expected.append("\"2\",\"1\",\"25%\",\"1\",\"25%\","); // doctor
		expected.append("\"1\",\"1\",\"25%\",\"0\",\"0%\","); // none
		expected.append("\"0\",\"0\",\"0%\",\"0\",\"0%\","); // other
		// All four: 2 men and 2 women, "50%" each.
		expected.append("\"4\",\"2\",\"50%\",\"2\",\"50%\"]");
		Assert.assertEquals(expected.toString(), mine.toString());
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
	}
}
