/*
 * Puts four members with set marital statuses into a new building, one of them checked out, and
 * checks this building's body row of the marital-status report. The row is found by building name,
 * and every count comes back as a string.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents per building by marital status, from members made through /api/member/save in a room
 * made through /api/room/save.
 */
public class MemberMaritalStatusControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedByMaritalStatus() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("婚姻楼");
		long sign = signing(room(s, building(bname), unique("R")));
		member(s, sign, unique("甲"), "maritalStatus", "Married");
		member(s, sign, unique("乙"), "maritalStatus", "Married");
		member(s, sign, unique("丙"), "maritalStatus", "Widowed");
		member(s, sign, unique("丁"), "maritalStatus", "Divorced", "status", "Checkout"); // moved out: left out

		JsonNode r = json(mvc.perform(get("/api/report/membermaritalstatus").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// Expected is the name followed by five counts: the two married residents give a 2 and the
		// widowed one a 1. Every other count stays 0, so the checked-out divorced member adds
		// nothing.
		Assert.assertEquals("[\"" + bname + "\",\"0\",\"2\",\"0\",\"0\",\"1\"]", mine.toString());
	}
}
