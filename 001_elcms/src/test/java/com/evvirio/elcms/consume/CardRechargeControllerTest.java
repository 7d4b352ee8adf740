/*
 * Opens one card account at 100 and makes two recharges on it, 500 in cash and 300 by Alipay, then
 * checks the balance straight from the table. The first recharge is then amended to 600, and only
 * the difference reaches the balance. After that the recharges are filtered, searched, and one is
 * deleted.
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
 * Recharges of a card account: each adds to the balance, a corrected one adds only the difference,
 * queried, deleted.
 */
public class CardRechargeControllerTest extends ChargeTestBase {

	/**
	 * Reads the balance from the table so each check sees what the recharges wrote.
	 */
	private double balance(long pk) {
		return jdbc.queryForObject("select balance from consume_cardbalance where pkCardbalance = ?", Double.class, pk);
	}

	@Test
	public void rechargesAddToTheBalance() throws Exception {
		MockHttpSession admin = admin();
		long[] cc = cardContract();
		long account = pk(post("/api/cardbalance/save").param("membershipContract.pkMembershipContract", String.valueOf(cc[1]))
				.param("membershipContract.version", "0").param("balance", "100").param("ifExcess", "false").param("status", "Normal"), admin,
				"$.pkCardbalance");
		String a = String.valueOf(account), slip = unique("R");
		long r1 = pk(post("/api/cardrecharge/save").param("cardBalance", a).param("amounts", "500").param("date", "2016-07-01")
				.param("rechargeWay", "Cash").param("dataSource", "Manual").param("idCardNo", slip), admin, "$.pkCardRecharge");
		long r2 = pk(post("/api/cardrecharge/save").param("cardBalance", a).param("amounts", "300").param("date", "2016-07-02")
				.param("rechargeWay", "Alipay").param("dataSource", "Manual").param("idCardNo", slip + "b"), admin,
				"$.pkCardRecharge");
		// 100 at opening, plus 500, plus 300, gives 900.
		assertEquals(900.0, balance(account), 0.001);

		// r1 goes from 500 to 600, so only the 100 difference is added: 900 + 100 = 1000.
		mvc.perform(post("/api/cardrecharge/save").session(admin).param("pkCardRecharge", String.valueOf(r1))
				.param("version", String.valueOf(version("consume_cardrecharge", "pkCardRecharge", r1))).param("cardBalance", a)
				.param("amounts", "600")).andExpect(jsonPath("$.amounts").value(600.0));
		assertEquals(1000.0, balance(account), 0.001);

		// The filter is on the account and on Cash, so r1 is returned alone because r2 was paid by
		// Alipay.
		mvc.perform(get("/api/cardrecharge/query").session(admin).param("cardBalance.pkCardbalance", a)
				.param("rechargeWay", "Cash")).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].idCardNo").value(slip));
		// Only r1 is expected, even though r2's slip number begins with the same text.
		mvc.perform(get("/api/cardrecharge/search").session(admin).param("s", slip))
				.andExpect(jsonPath("$[*].pkCardRecharge", contains((int) r1)));
		mvc.perform(post("/api/cardrecharge/" + r2 + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// One recharge is left on the account after r2 is deleted.
		assertEquals(1, count("select count(*) from consume_cardrecharge where pkCardbalance = ?", account));
	}
}
