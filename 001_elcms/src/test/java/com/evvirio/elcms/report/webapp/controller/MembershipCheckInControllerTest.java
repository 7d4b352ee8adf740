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
 * Signed members per card type, building and check-in kind: a card type and cards through
 * /api/cardtype/add and /api/card/add, rooms through /api/room/save, contracts through
 * /api/membershipcontract/save and their signings through /api/membersign/save; the building
 * (named as the report's fixed list names it) has no plain mapping and is inserted with jdbc.
 */
public class MembershipCheckInControllerTest extends ReportTestBase {

	@Test
	public void signingsAreCountedByCheckInKind() throws Exception {
		MockHttpSession s = admin();
		long b = building("二号楼");
		// Signed in again after the building is made, since the user's buildings are read at
		// sign-in and the first session would not see it.
		s = admin();
		// A unique card type name, because the report puts it under "status" and the loop below
		// keeps only this test's cells by it.
		String typeName = unique("入住卡型");
		long type = cardType(s, typeName);
		long r1 = room(s, b, unique("R"), "Empty"), r2 = room(s, b, unique("R"), "Empty");
		// One room-choosing contract is checked in and one is chosen but not lived in, so each
		// kind counts 1.
		memberSign(s, contract(s, freeCard(s, type), r1, "CheckIn", "2026-12-01", "100000"), r1);
		memberSign(s, contract(s, freeCard(s, type), r2, "HouseingNotIn", "2026-12-01", "100000"), r2);

		JsonNode cross = json(mvc.perform(get("/api/report/membershipcontract1").session(s)).andExpect(status().isOk()).andReturn());
		Map<String, String> mine = new HashMap<>();
		// Keyed building_classification, for example "二号楼_入住".
		for (JsonNode c : cells(cross))
			if (typeName.equals(c.path("status").asText()))
				mine.put(c.get("buildName").asText() + "_" + c.get("classification").asText(), c.get("des").asText());
		// The cell is present with "0", not absent, because the report lists every kind for every
		// building.
		Assert.assertEquals(cross.toString(), "0", mine.get("二号楼_买卡不选房"));
		Assert.assertEquals("1", mine.get("二号楼_入住"));
		Assert.assertEquals("1", mine.get("二号楼_选房不住"));
		Assert.assertEquals("1", mine.get("合计_入住"));
		Assert.assertEquals("1", mine.get("合计_选房不住"));
		// 三号楼 got nothing from this test yet still shows 0, because the report's building list is
		// fixed.
		Assert.assertEquals("0", mine.get("三号楼_入住"));
		// the last column holds each row's total
		JsonNode heads = cross.get("colHeaders");
		Assert.assertEquals("合计", heads.get(heads.size() - 1).get("name").asText());
	}
}
