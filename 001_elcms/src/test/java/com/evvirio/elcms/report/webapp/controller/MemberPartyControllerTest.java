package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents per building by party and sex, in two layouts, from members made through
 * /api/member/save in a room made through /api/room/save.
 */
public class MemberPartyControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedByParty() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("党派楼");
		long sign = signing(room(s, building(bname), unique("R")));
		// Party membership is given by both fields together; this one alone is in the communist
		// party.
		member(s, sign, unique("甲"), "sex", "Male", "communistParty", "true", "otherParty", "CommunistParty");
		member(s, sign, unique("乙"), "sex", "Female", "communistParty", "false", "otherParty", "MZTM");
		member(s, sign, unique("丙"), "sex", "Male", "communistParty", "false", "otherParty", "QZ");
		member(s, sign, unique("丁"), "sex", "Female", "communistParty", "false", "otherParty", "MZTM", "status", "Checkout"); // left out
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode r = json(mvc.perform(get("/api/report/memberpartys").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// per party: members, men, share, women, share; no party second, the count of residents last
		Assert.assertEquals("[\"" + bname + "\",\"1\",\"1\",\"33.3%\",\"0\",\"0%\",\"1\",\"1\",\"33.3%\",\"0\",\"0%\","
				+ "\"0\",\"0\",\"0%\",\"0\",\"0%\",\"1\",\"0\",\"0%\",\"1\",\"33.3%\"," + zeros(6) + "\"3\"]", mine.toString());
		// The shares here are of all three residents, so one member is 33.3%.
		Assert.assertEquals("合计", r.get("foot").get(0).asText());

		JsonNode cross = json(mvc.perform(get("/api/report/memberparty").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode row = null;
		// A building's line is found by the building name in its first cell.
		for (JsonNode l : cross.get("data"))
			if (bname.equals(l.get(0).get("buildingName").asText()))
				row = l;
		Assert.assertNotNull(cross.toString(), row);
		// In this layout shares are within the party: the only member of 中国民主同盟 is a woman, so
		// 100.0%.
		Assert.assertEquals("1", des(row, "中国民主同盟", "女会员数"));
		Assert.assertEquals("100.0%", des(row, "中国民主同盟", "女会员比例"));
		Assert.assertEquals("1", des(row, "共产党", "男会员数"));
		// the members of every party, after the parties
		Assert.assertEquals("合计", row.get(row.size() - 1).get("classification").asText());
		// Three residents: the moved-out member is left out.
		Assert.assertEquals("3", row.get(row.size() - 1).get("des").asText());
	}

	/** Parties with nobody: members, men, share, women, share each. */
	private static String zeros(int parties) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < parties; i++)
			b.append("\"0\",\"0\",\"0%\",\"0\",\"0%\",");
		return b.toString();
	}

	/**
	 * Finds the cell by party and heading, and fails with the whole line when there is none.
	 */
	private static String des(JsonNode row, String party, String classification) {
		for (JsonNode c : row)
			if (party.equals(c.get("status").asText()) && classification.equals(c.get("classification").asText()))
				return c.get("des").asText();
		throw new AssertionError(party + "/" + classification + " " + row);
	}
}
