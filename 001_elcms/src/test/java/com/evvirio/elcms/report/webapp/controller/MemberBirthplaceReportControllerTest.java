/*
 * Checks the native-place report by giving three members of a new building the same native place,
 * the first administrative division by id. It then gathers that building and place's cells into a
 * map from classification to count. Two of the members are men and one is a woman, so the shares
 * are two thirds and one third.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Residents per native place and building, split by sex, from members made through
 * /api/member/save (native place among the administrative divisions) in a room made through
 * /api/room/save.
 */
public class MemberBirthplaceReportControllerTest extends ReportTestBase {

	@Test
	public void residentsAreCountedByNativePlaceAndSex() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("籍贯楼");
		long sign = signing(room(s, building(bname), unique("R")));
		// Any existing division will do; its name is what the report shows as the birthplace.
		Map<String, Object> place = jdbc.queryForMap("select id, name from bd_administrativedivision order by id limit 1");
		String id = place.get("id").toString(), name = (String) place.get("name");
		member(s, sign, unique("甲"), "sex", "Male", "nativePlace", id);
		member(s, sign, unique("乙"), "sex", "Male", "nativePlace", id);
		member(s, sign, unique("丙"), "sex", "Female", "nativePlace", id);

		JsonNode cross = json(mvc.perform(get("/api/report/memberbirthplacereport").session(s)).andExpect(status().isOk()).andReturn());
		Map<String, String> mine = new HashMap<>();
		// Cells lacking a building name, such as total cells, are skipped before comparing names.
		for (JsonNode row : cross.get("data"))
			for (JsonNode c : row)
				if (c.hasNonNull("buildingname") && bname.equals(c.get("buildingname").asText()) && name.equals(c.get("birthplace").asText()))
					mine.put(c.get("classify").asText(), c.get("count").asText());
		// The failure message is the whole response unless it exceeds 3000 characters, in which
		// case only the gathered map is shown.
		Assert.assertEquals(cross.toString().length() > 3000 ? mine.toString() : cross.toString(), "3", mine.get("会员总数"));
		Assert.assertEquals("2", mine.get("男会员数量"));
		// 2 of 3 is 66.666…%, shown rounded to one decimal place.
		Assert.assertEquals("66.7%", mine.get("男会员比例"));
		Assert.assertEquals("1", mine.get("女会员数量"));
		Assert.assertEquals("33.3%", mine.get("女会员比例"));
	}
}
