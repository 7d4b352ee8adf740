/*
 * Makes a contract for a free card with no room and saves a card owner for it. It reads the
 * completion degrees that the save stored, then finds the owner's body row of the report by name
 * and checks it cell by cell. The foot's average is recomputed from the database over every listed
 * owner, so the check holds whatever other owners exist.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * How complete the card owners' personal information is: a card type and card through
 * /api/cardtype/add and /api/card/add, a contract through /api/membershipcontract/save and its
 * card owner through /api/personalCardowner/save (which works out the completion degrees).
 */
public class OwnerinfocompdegreeControllerTest extends ReportTestBase {

	@Test
	public void ownersAreListedWithTheirCompletion() throws Exception {
		MockHttpSession s = admin();
		// No room is given, and the check-in kind is NotIn.
		long contract = contract(s, freeCard(s, cardType(s, unique("卡型"))), null, "NotIn", "2026-12-01", "100000");
		// The contract number is read from the database because the report row starts with it.
		String no = jdbc.queryForObject("select contractNo from sale_membershipcontract where pkMembershipContract = ?", String.class, contract);
		String name = unique("持卡人");
		long owner = h3pk(post("/api/personalCardowner/save").param("pkMembershipContract", String.valueOf(contract)).param("name", name)
				.param("sex", "Male").param("mobilePhone", "13900000003"), s, "pkPersonalCardowner");
		Float basic = jdbc.queryForObject("select basicInformationFinish from sale_personalcardowner where pkPersonalCardowner = ?", Float.class, owner);
		// The other-information degree may be null, and in that case the expected row uses 0.0.
		Float other = jdbc.queryForObject("select otherInformationFinish from sale_personalcardowner where pkPersonalCardowner = ?", Float.class, owner);
		// A positive basic degree shows the save has worked it out.
		Assert.assertTrue("basic " + basic, basic != null && basic > 0);

		JsonNode r = json(mvc.perform(get("/api/report/ownerinfocompdegree").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode mine = null;
		// Rows are matched on the name in column 1; with a unique name, only this owner can match.
		for (JsonNode l : r.get("body"))
			if (name.equals(l.get(1).asText()))
				mine = l;
		Assert.assertNotNull(r.toString(), mine);
		// The floats print through string concatenation, so 40.0 appears as "40.0%" and a null
		// other degree as "0.0%".
		Assert.assertEquals("[\"" + no + "\",\"" + name + "\",\"" + basic + "%\",\"" + (other == null ? 0.0f : other) + "%\"]", mine.toString());
		// the foot holds the average of all owners listed
		List<Float> all = jdbc.queryForList("select coalesce(s.basicInformationFinish, 0) from sale_membershipcontract c,"
				+ " sale_contract_cardowner cc, sale_personalcardowner s, bd_personalinfo b where c.pkMembershipContract = cc.pkContract"
				+ " and cc.pkCardowner = s.pkPersonalCardowner and s.pkPersonalInfo = b.pkPersonalInfo", Float.class);
		// Each float is converted to an exact BigDecimal before summing, so no rounding happens
		// until the division.
		BigDecimal sum = BigDecimal.ZERO;
		for (Float f : all)
			sum = sum.add(new BigDecimal(f));
		Assert.assertEquals("合计", r.get("foot").get(0).asText());
		// The sum is divided with scale 3, rounding half up; for example, degrees of 40 and 50
		// give 90 / 2 = "45.000%".
		Assert.assertEquals(sum.divide(new BigDecimal(all.size()), 3, BigDecimal.ROUND_HALF_UP) + "%", r.get("foot").get(2).asText());
	}
}
