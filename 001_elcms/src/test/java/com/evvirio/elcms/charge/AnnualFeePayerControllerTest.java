/*
 * Checks that a room's signing has at most one yearly-fee payer in Normal status. A second Normal
 * save, or a reopen while another payer is Normal, fails with status 600 and a message. Payers are
 * saved against a card, and the test confirms they are stored under the card's signing with type
 * Payer and linked by name to a personal-info row.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Payers of a card's yearly fee: one in Normal status at a time, closed, reopened, queried, searched by name; the signing of a room.
 */
public class AnnualFeePayerControllerTest extends ChargeTestBase {

	@Test
	public void onePayerIsNormalAtATime() throws Exception {
		long[] cs = cardSigning(3600);
		MockHttpSession admin = admin();
		String card = String.valueOf(cs[0]), sign = String.valueOf(cs[1]);
		String first = unique("甲"), second = unique("乙");

		// Only the card is sent, yet the check below finds the card's signing stored on the payer
		// row.
		long p1 = pk(post("/api/annualfeepayer/save").param("card", card).param("name", first).param("status", "Normal"),
				admin, "$.pkPayer");
		assertEquals(sign, jdbc.queryForObject("select pkMemberSigning from charge_payer where pkPayer = ?", String.class, p1));
		assertEquals("Payer", jdbc.queryForObject("select type from charge_payer where pkPayer = ?", String.class, p1));
		// With the first payer still Normal, a second Normal payer for the same card is refused
		// with HTTP status 600 and the message in exMessage.
		mvc.perform(post("/api/annualfeepayer/save").session(admin).param("card", card).param("name", second)
				.param("status", "Normal")).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage").value("该房间已存在一个正常状态的年费付款人"));

		// Closing the first payer frees the slot, so the second can then be saved as Normal.
		mvc.perform(post("/api/annualfeepayer/" + p1 + "/close").session(admin))
				.andExpect(jsonPath("$.status.key").value("Close"));
		long p2 = pk(post("/api/annualfeepayer/save").param("card", card).param("name", second).param("status", "Normal"),
				admin, "$.pkPayer");
		// Reopening the first payer while the second is Normal breaks the same rule, now on open.
		mvc.perform(post("/api/annualfeepayer/" + p1 + "/open").session(admin)).andExpect(status().is(600))
				.andExpect(jsonPath("$.exMessage").value("该房间已存在一个正常状态的年费付款人"));

		// Exactly one Normal payer remains under the signing, and it is the second.
		mvc.perform(get("/api/annualfeepayer/query").session(admin).param("memberSigning.pkMemberSigning", sign)
				.param("status", "Normal")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkPayer").value((int) p2));
		assertEquals(second, jdbc.queryForObject("select i.name from charge_payer p join bd_personalinfo i"
				+ " on p.pkPersonalInfo = i.pkPersonalInfo where p.pkPayer = ?", String.class, p2));

		// The room key is read from the signing row, and querybyroom answers with that signing as
		// a single object.
		mvc.perform(get("/api/annualfeepayer/querybyroom").session(admin).param("pkRoom", jdbc.queryForObject(
				"select pkRoom from sale_membersigning where pkMemberSigning = ?", String.class, cs[1])))
				.andExpect(jsonPath("$.pkMemberSigning").value((int) cs[1]));
		// Searching the second name finds the second payer only.
		mvc.perform(get("/api/annualfeepayer/search").session(admin).param("s", second))
				.andExpect(jsonPath("$[*].pkPayer", hasItem((int) p2))).andExpect(jsonPath("$[*].pkPayer", not(hasItem((int) p1))));

		mvc.perform(post("/api/annualfeepayer/" + p2 + "/close").session(admin));
		// Once the second payer is closed, the first can be reopened, and the Close filter then
		// lists only the second.
		mvc.perform(post("/api/annualfeepayer/" + p1 + "/open").session(admin))
				.andExpect(jsonPath("$.status.key").value("Normal"));
		mvc.perform(get("/api/annualfeepayer/query").session(admin).param("memberSigning.pkMemberSigning", sign)
				.param("status", "Close")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkPayer").value((int) p2));
	}
}
