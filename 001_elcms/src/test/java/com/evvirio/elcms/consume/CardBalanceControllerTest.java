/*
 * Two card contracts each get an account: the first with balance 100 and a reminder at 50, the
 * second with zero balance and overdraft allowed. The first is found by contract, by contract
 * number and through its bound cards. Then the first is frozen while its balance is kept, and the
 * second is deleted. A second test shows that a contract with no account has no billing cards.
 */
package com.evvirio.elcms.consume;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Card accounts of contracts: opened, queried (with the cards they belong to), frozen, deleted.
 */
public class CardBalanceControllerTest extends ChargeTestBase {

	@Test
	public void accountsAreOpenedQueriedFrozenAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Each pair from cardContract holds the card key at index 0 and the contract key at index
		// 1, as their uses below show.
		long[] c1 = cardContract(), c2 = cardContract();
		// The contract is new, so its version is sent as 0 along with its key in the nested
		// parameters.
		long a1 = pk(post("/api/cardbalance/save").param("membershipContract.pkMembershipContract", String.valueOf(c1[1]))
				.param("membershipContract.version", "0").param("balance", "100").param("remindBalance", "50")
				.param("ifExcess", "false").param("status", "Normal"), admin, "$.pkCardbalance");
		long a2 = pk(post("/api/cardbalance/save").param("membershipContract.pkMembershipContract", String.valueOf(c2[1]))
				.param("membershipContract.version", "0").param("balance", "0").param("ifExcess", "true").param("status", "Normal"), admin,
				"$.pkCardbalance");

		String c = "membershipContract.pkMembershipContract";
		mvc.perform(get("/api/cardbalance/query").session(admin).param(c, String.valueOf(c1[1])))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].remindBalance").value(50.0));
		// queryall also reports the card of the account's contract, so pkMemberShipCard equals
		// c1[0].
		mvc.perform(get("/api/cardbalance/queryall").session(admin).param(c, String.valueOf(c1[1])))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].pkMemberShipCard").value((int) c1[0]));

		// The contract number is read straight from the sale table, and only a1's contract carries
		// it.
		mvc.perform(get("/api/cardbalance/search").session(admin).param("s", jdbc.queryForObject(
				"select contractNo from sale_membershipcontract where pkMembershipContract = ?", String.class, c1[1])))
				.andExpect(jsonPath("$[*].pkCardbalance", contains((int) a1)));
		// the cards bound under the account's contract
		long bind = pk(post("/api/cardbinding/save").param("memberShipCard", String.valueOf(c1[0])).param("idCardNo", unique("MC"))
				.param("status", "Normal"), admin, "$.pkMemberCardBind");
		// Only the binding made just above is returned, since it is on c1's card.
		mvc.perform(get("/api/cardbalance/querybillingmembershipcard").session(admin).param(c, String.valueOf(c1[1])))
				.andExpect(jsonPath("$[*].pkMemberCardBind", contains((int) bind)));

		// Only status is sent with the key and version, yet the response still shows balance 100,
		// so the fields left out keep their stored values.
		mvc.perform(post("/api/cardbalance/save").session(admin).param("pkCardbalance", String.valueOf(a1))
				.param("version", String.valueOf(version("consume_cardbalance", "pkCardbalance", a1))).param("status", "Termination"))
				.andExpect(jsonPath("$.status.key").value("Termination")).andExpect(jsonPath("$.balance").value(100.0));

		mvc.perform(post("/api/cardbalance/" + a2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// A count of 0 shows the row itself is gone from the table.
		assertEquals(0, count("select count(*) from consume_cardbalance where pkCardbalance = ?", a2));
	}

	@Test
	public void aContractWithoutAccountHasNoBillingCards() throws Exception {
		// This contract has neither an account nor a bound card, so the list is empty.
		long[] c = cardContract();
		mvc.perform(get("/api/cardbalance/querybillingmembershipcard").session(admin())
				.param("membershipContract.pkMembershipContract", String.valueOf(c[1]))).andExpect(jsonPath("$", hasSize(0)));
	}
}
