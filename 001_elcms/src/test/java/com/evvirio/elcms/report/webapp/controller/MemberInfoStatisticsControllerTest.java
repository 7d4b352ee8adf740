package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents counted by sex, age, party, marital status, schooling and native place, and the
 * residents a condition finds counted by citizenship and ethnic group, from members made through
 * /api/member/save in a room made through /api/room/save. The first six cover every resident of
 * the database: the test checks what its own members add.
 */
public class MemberInfoStatisticsControllerTest extends ReportTestBase {

	/**
	 * In the same order as the keys and added counts asserted below.
	 */
	private static final String[] PATHS = { "membersex", "memberage", "memberPoliticalStatus", "memberMaritalStatus", "qualifications",
			"nativeplace" };

	@Test
	public void residentsAreCountedByTheirPersonalData() throws Exception {
		MockHttpSession s = admin();
		long sign = signing(room(s, building(unique("扫码楼")), unique("R")));
		// native places are counted under their province, the division coded by the first two
		// characters; divisions other tests leave without one get it (reference data, no mapping)
		jdbc.update("insert ignore into bd_administrativedivision (code, name, fullName) select distinct substring(a.code, 1, 2),"
				+ " substring(a.code, 1, 2), substring(a.code, 1, 2) from bd_administrativedivision a"
				+ " where not exists (select 1 from bd_administrativedivision a1 where a1.code = substring(a.code, 1, 2))");
		// These six count every resident of the database, so only the growth from here is checked.
		JsonNode[] before = new JsonNode[PATHS.length];
		for (int i = 0; i < PATHS.length; i++)
			before[i] = wechat(s, PATHS[i]);
		// 1 June 52 years back: the age is 51 or 52 depending on the day the test runs, both
		// inside 50-54.
		String place = unique("出生地"), birthday = (Calendar.getInstance().get(Calendar.YEAR) - 52) + "-6-1";
		for (String sex : new String[] { "Female", "Female", "Male" })
			member(s, sign, unique("甲"), "sex", sex, "birthday", birthday, "otherParty", "MZTM", "maritalStatus", "Remarry",
					"qualifications", "Doctor", "nationality", "Hui", "birthplace", place);
		// Moved out: FEMALE grows by 2, not 3, and Doctor by 3, not 4.
		member(s, sign, unique("乙"), "sex", "Female", "birthday", birthday, "qualifications", "Doctor", "status", "Checkout"); // left out
		s = admin(); // the new building is the administrator's from this sign-in on

		// The unique birthplace is no division, so those three members are expected under "未统计".
		String[] keys = { "FEMALE", "50-54", "MZTM", "Remarry", "Doctor", "未统计" };
		int[] added = { 2, 3, 3, 3, 3, 3 };
		// path() of an absent key gives a node whose asInt() is 0, so a key missing before counts
		// as 0.
		for (int i = 0; i < PATHS.length; i++)
			Assert.assertEquals(PATHS[i], added[i], wechat(s, PATHS[i]).path(keys[i]).asInt() - before[i].path(keys[i]).asInt());

		// No country is given to the members, and they are expected under the country with the
		// smallest key.
		String country = jdbc.queryForObject("select name from bd_country where pkCountry = (select min(pkCountry) from bd_country)", String.class);
		Assert.assertEquals("{\"" + country + "\":3}", json(mvc.perform(get("/api/wechat/citizenship").session(s)
				.param("personalInfo.birthplace", place)).andExpect(status().isOk()).andReturn()).toString());
		// The three saved with nationality "Hui" are counted as "回族"; the moved-out member is not.
		Assert.assertEquals("{\"回族\":3}", json(mvc.perform(get("/api/wechat/ethnic").session(s)
				.param("personalInfo.birthplace", place)).andExpect(status().isOk()).andReturn()).toString());
	}

	private JsonNode wechat(MockHttpSession s, String path) throws Exception {
		return json(mvc.perform(get("/api/wechat/" + path).session(s))
				.andExpect(status().isOk()).andReturn());
	}
}
