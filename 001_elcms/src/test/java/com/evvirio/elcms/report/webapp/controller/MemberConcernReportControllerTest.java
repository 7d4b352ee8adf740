/*
 * Checks the member-concern report and its count endpoint. It creates two uniquely named concern
 * reasons and one member per row of a status, reason and concern-flag table, setting a concern for
 * each. The number helper reads one cell by building and reason, where 合计 names a total. The count
 * endpoint is read before and after, because it covers data beyond this building.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents under concern per building and reason, from reasons made through
 * /api/memberconcernreason/save and concerns set through /api/memberconcernset/save for members
 * made through /api/member/save in a room made through /api/room/save.
 */
public class MemberConcernReportControllerTest extends ReportTestBase {

	@Test
	public void concernsAreCountedByBuildingAndReason() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("关注楼"), alone = unique("独居"), ill = unique("多病");
		long sign = signing(room(s, building(bname), unique("R")));
		String pAlone = json(mvc.perform(post("/api/memberconcernreason/save").session(s).param("name", alone)).andReturn()).get("pkMemberConcernReason").asText();
		String pIll = json(mvc.perform(post("/api/memberconcernreason/save").session(s).param("name", ill)).andReturn()).get("pkMemberConcernReason").asText();
		// The count is taken before any concern is set, so only the increase caused by this test
		// is checked at the end.
		int before = Integer.parseInt(mvc.perform(get("/api/report/memberconcernreport/queryCount").session(s)).andReturn().getResponse().getContentAsString());
		// status, reason, concern
		String[][] concerns = { { "Normal", pAlone, "true" }, { "Out", pAlone, "true" }, { "Nursing", pIll, "true" },
				{ "Normal", pIll, "false" }, { "Checkout", pAlone, "true" } };
		// For alone, the Normal and Out members count and the checked-out one does not, giving 2.
		// For ill, the Nursing member counts and the member whose flag is false does not, giving
		// 1.
		for (String[] c : concerns) {
			long m = member(s, sign, unique("甲"), "status", c[0]);
			mvc.perform(post("/api/memberconcernset/save").session(s).param("member", String.valueOf(m)).param("memberConcernReason", c[1])
					.param("concern", c[2]).param("actionRate", "Day")).andExpect(status().isOk());
		}
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberconcernreport").session(s)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(2, number(r, bname, alone));
		Assert.assertEquals(1, number(r, bname, ill));
		// The building's total is the sum of its reasons: 2 + 1 = 3.
		Assert.assertEquals(3, number(r, bname, "合计"));
		// Both reasons are new, so the total of alone over all buildings equals this building's 2.
		Assert.assertEquals(2, number(r, "合计", alone));
		// The count endpoint grows by exactly the three concerns the report counted.
		Assert.assertEquals(before + 3,
				Integer.parseInt(mvc.perform(get("/api/report/memberconcernreport/queryCount").session(s)).andReturn().getResponse().getContentAsString()));
	}

	/**
	 * Matching by name through path tolerates cells of other shapes; if no cell matches, the error
	 * carries the full response.
	 */
	private static int number(JsonNode r, String building, String reason) {
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (building.equals(c.path("building").path("name").asText()) && reason.equals(c.path("reasonType").path("name").asText()))
					return c.path("number").asInt();
		throw new AssertionError(building + "/" + reason + " " + r);
	}
}
