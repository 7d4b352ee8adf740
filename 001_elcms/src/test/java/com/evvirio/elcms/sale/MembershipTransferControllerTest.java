/*
 * Creates a card type named A卡, signs a contract on one of its cards, and transfers the card to a
 * new contract through membershiptransfer/transfer. It then records the transfer. Each step needs
 * the one before it: querycard must see the first contract before the transfer, the transfer takes
 * its key as pkMc, and the transfer record links the previous contract to the new one.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Transfers of "A卡" memberships: the transferable contracts listed, the card signed over to a new
 * contract (the previous one ends), the transfer recorded and queried.
 */
public class MembershipTransferControllerTest extends CheckInTestBase {

	@Test
	public void membershipIsTransferredAndRecorded() throws Exception {
		MockHttpSession admin = admin();
		// The name is used as it stands rather than through unique, because the transfer queries
		// work on A卡 cards.
		long aType = pk(mvc.perform(post("/api/cardtype/add").session(admin).param("name", "A卡").param("community", String.valueOf(community()))
				.param("isBindRoom", "false").param("isExperience", "false")), "pkMemberShipCardType");
		long card = createCard(admin, aType).get("pkMemberShipCard").asLong();
		String oldNo = unique("HT"), newNo = unique("HT");
		long previous = pk(mvc.perform(post("/api/membershipcontract/save").session(admin).param("membershipCard", String.valueOf(card))
				.param("checkInType", "NotIn").param("contractNo", oldNo).param("signDate", "2026-12-01")), "pkMembershipContract");

		// Before the transfer, the first contract is listed by its number as transferable.
		mvc.perform(get("/api/membershiptransfer/querycard").session(admin).param("contractNo", oldNo))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) previous)));

		// pkMc names the contract being replaced. The other parameters describe the new contract
		// on the same card, and the answer carries that new contract's key.
		long next = pk(mvc.perform(post("/api/membershiptransfer/transfer").session(admin).param("pkMc", String.valueOf(previous))
				.param("membershipCard", String.valueOf(card)).param("checkInType", "NotIn").param("contractNo", newNo)
				.param("signDate", "2026-12-10")), "pkMembershipContract");
		// Both statuses are read from the table: the old contract moved to Termination and the new
		// one is Normal.
		Assert.assertEquals("Termination", jdbc.queryForObject("select status from sale_membershipcontract where pkMembershipContract = ?", String.class, previous));
		Assert.assertEquals("Normal", jdbc.queryForObject("select status from sale_membershipcontract where pkMembershipContract = ?", String.class, next));
		// Queried by card, only the contract in force comes back, and the terminated one is
		// dropped.
		mvc.perform(get("/api/membershiptransfer/querycard").session(admin).param("membershipCard", String.valueOf(card)))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) next)))
				.andExpect(jsonPath("$[*].pkMembershipContract", not(hasItem((int) previous))));
		// searched among contracts in force on contracted A cards
		mvc.perform(get("/api/membershiptransfer/search").session(admin).param("s", newNo).param("fetchProperties", "pkMembershipContract"))
				.andExpect(jsonPath("$[*].pkMembershipContract", hasItem((int) next)));

		// the reason is a unique column
		String reason = unique("zhuanrang");
		// The transfer record is saved separately from the transfer. It ties both contract keys
		// together with the fee, date and type.
		long transfer = pk(mvc.perform(post("/api/membershiptransfer/savemembershiptransfer").session(admin).param("previousContract", String.valueOf(previous))
				.param("newContract", String.valueOf(next)).param("transferFee", "5000").param("transferDate", "2026-12-10")
				.param("transferReason", reason).param("transferType", "Transfer")), "pkMembershipTransfer");
		// Queried by previous contract, exactly this record comes back. transferFee is read as the
		// floating-point 5000.0.
		mvc.perform(get("/api/membershiptransfer/query").session(admin).param("previousContract", String.valueOf(previous)))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].pkMembershipTransfer").value((int) transfer))
				.andExpect(jsonPath("$[0].transferFee").value(5000.0));
	}
}
