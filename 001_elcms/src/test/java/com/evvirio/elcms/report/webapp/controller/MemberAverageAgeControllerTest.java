/*
 * Checks the average-age report for one new building. Three living members are saved with
 * birthdays, and a fourth is saved as died. The expected row is the building name followed by the
 * men's, women's and overall averages, each the current year minus the mean birth year.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Average age of men, women and all residents per building (a difference of years), from members
 * made through /api/member/save in a room made through /api/room/save.
 */
public class MemberAverageAgeControllerTest extends ReportTestBase {

	@Test
	public void averageAgesArePerSex() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("年龄楼");
		long sign = signing(room(s, building(bname), unique("R")));
		member(s, sign, unique("甲"), "sex", "Male", "birthday", "1940-6-1");
		member(s, sign, unique("乙"), "sex", "Male", "birthday", "1950-6-1");
		member(s, sign, unique("丙"), "sex", "Female", "birthday", "1942-6-1");
		// This member's very early birth year would visibly shift every average if the died member
		// were counted.
		member(s, sign, unique("丁"), "sex", "Female", "birthday", "1900-6-1", "status", "Died"); // left out

		int y = Calendar.getInstance().get(Calendar.YEAR);
		JsonNode r = json(mvc.perform(get("/api/report/memberaverageage").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// Men are born in 1940 and 1950, a mean of 1945, and the only woman in 1942. All three
		// give (1940 + 1950 + 1942) / 3 = 1944, and birth months play no part.
		Assert.assertEquals("[\"" + bname + "\",\"" + (y - 1945) + "\",\"" + (y - 1942) + "\",\"" + (y - 1944) + "\"]", mine.toString());
	}
}
