/*
 * Binds two consumption cards to one membership card. A third binding reusing a number is refused,
 * and both bindings are then found through the card's contract. One binding is frozen and keeps
 * its number, and the other is deleted.
 */
package com.evvirio.elcms.consume;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Consumption cards bound to a membership card's contract: bound, a repeated number refused,
 * queried by contract, frozen, unbound.
 */
public class MemberCardBindControllerTest extends ChargeTestBase {

	@Test
	public void cardsAreBoundFrozenAndUnbound() throws Exception {
		MockHttpSession admin = admin();
		long[] cc = cardContract();
		// The binding numbers are made unique per run, so the repeat refused below is always this
		// test's own.
		String card = String.valueOf(cc[0]), no = unique("MC");
		long a = pk(post("/api/cardbinding/save").param("memberShipCard", card).param("idCardNo", no).param("status", "Normal"),
				admin, "$.pkMemberCardBind");
		long b = pk(post("/api/cardbinding/save").param("memberShipCard", card).param("idCardNo", no + "b")
				.param("status", "Normal"), admin, "$.pkMemberCardBind");
		// A repeated number gets HTTP status 600 with the reason in exMessage, not a normal
		// response.
		mvc.perform(post("/api/cardbinding/save").session(admin).param("memberShipCard", card).param("idCardNo", no)
				.param("status", "Normal")).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage").value("会员卡号不能重复!"));

		// Querying by the contract (cc[1]) finds both bindings made on its card (cc[0]).
		mvc.perform(get("/api/cardbinding/query").session(admin).param("membershipContract.pkMembershipContract",
				String.valueOf(cc[1]))).andExpect(jsonPath("$", hasSize(2)));
		// idCardNo is not sent in this update, yet the response still carries the original number.
		mvc.perform(post("/api/cardbinding/save").session(admin).param("pkMemberCardBind", String.valueOf(a))
				.param("version", String.valueOf(version("mem_membercardbind", "pkMemberCardBind", a)))
				.param("memberShipCard", card).param("status", "Termination"))
				.andExpect(jsonPath("$.status.key").value("Termination")).andExpect(jsonPath("$.idCardNo").value(no));

		// Only a is returned, not b, whose number is the same text with "b" added.
		mvc.perform(get("/api/cardbinding/search").session(admin).param("s", no)).andExpect(jsonPath("$[*].pkMemberCardBind",
				contains((int) a)));
		mvc.perform(post("/api/cardbinding/" + b + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// One binding is left under the contract after b is deleted.
		assertEquals(1, count("select count(*) from mem_membercardbind where pkMembershipContract = ?", cc[1]));
	}
}
