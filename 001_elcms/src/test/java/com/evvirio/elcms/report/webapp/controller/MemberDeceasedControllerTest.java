package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Deceased members per building by sex, from deaths registered through
 * /api/deceasedmemberregistration/save and confirmed through /confirm for members made through
 * /api/member/save in a room made through /api/room/save (the signing's card and contract, sales
 * data, are inserted with jdbc: confirming a death checks the member out). A card type belongs to a
 * community: when there is none, one is inserted with jdbc for an organization made through
 * /api/organization/add (a new schema's community key has no auto-increment).
 */
public class MemberDeceasedControllerTest extends ReportTestBase {

	@Test
	public void confirmedDeathsAreCountedBySex() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("过世统计楼");
		// The members are tied to the room only through this signing, so every member below shares
		// it.
		long sign = signing(room(s, building(bname), unique("R")));
		community(s);
		// The second key card() returns is the one the signing is made to point at.
		long card = card(unique("K"))[1];
		jdbc.update("update sale_membersigning set pkMemberShipCard = ? where pkMemberSigning = ?", card, sign);
		// Confirming a death checks the member out, and that needs the signing's card to have a
		// check-in contract.
		long contract = insert("insert into sale_membershipcontract (checkInType, status) values ('CheckIn', 'Normal')");
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		// with birthdays: the health report of confirmed deaths reads every one's age
		long[] members = { member(s, sign, unique("甲"), "sex", "Female", "birthday", "1930-2-2"),
				member(s, sign, unique("乙"), "sex", "Male", "birthday", "1931-3-3"), member(s, sign, unique("丙"), "sex", "Male") };
		s = admin(); // the new building is the administrator's from this sign-in on
		for (long m : members)
			mvc.perform(post("/api/deceasedmemberregistration/save").session(s).param("member", String.valueOf(m)).param("deceasedDate", "2026-1-2"))
					.andExpect(jsonPath("$.msg").value("操作成功"));
		// the third is not confirmed: not counted
		for (int i = 0; i < 2; i++) {
			// The key is looked up by member because the save's answer is only checked for its
			// message; only the first two are confirmed.
			Long pk = jdbc.queryForObject("select pkDeceasedMemberRegistration from health_deceasedmemberregistration where pkMember = ?", Long.class, members[i]);
			mvc.perform(post("/api/deceasedmemberregistration/confirm").session(s).param("pks", String.valueOf(pk))).andExpect(status().isOk());
		}

		JsonNode r = json(mvc.perform(get("/api/report/memberdeceased").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = bodyLine(r, bname);
		// Building, men, women, total: one woman and one man confirmed gives 1, 1, 2; the
		// unconfirmed third man would have made the men 2.
		Assert.assertEquals("[\"" + bname + "\",\"1\",\"1\",\"2\"]", mine.toString());
		Assert.assertEquals("[\"楼号\",\"男会员\",\"女会员\",\"会员总数\"]", r.get("head").toString());
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
	}
}
