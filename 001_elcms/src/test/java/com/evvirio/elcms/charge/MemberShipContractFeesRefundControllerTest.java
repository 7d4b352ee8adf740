/*
 * Carries one membership fee refund through save, commit, approval and the recording of the amount
 * actually paid, with a second card contract whose refund is saved and deleted. For each contract
 * a paid, invoiced fee is saved, and every refund save sends that fee row's current version. After
 * commit, the pending approval step is found and its notice is checked by the exact title built
 * from the card's name. Only then is the step passed and the real amount stored.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * A membership card fee refund: applied for, committed to its approval flow (the checker told the
 * card's name), approved, the refunded amount recorded; another fee's application deleted.
 */
public class MemberShipContractFeesRefundControllerTest extends ChargeTestBase {

	/**
	 * Saves a Payup, Invoiced fee for the given contract and returns its key read from the reply.
	 */
	private long fees(MockHttpSession s, long contract) throws Exception {
		return pk(post("/api/membershipcontractfees/save").param("memberShipContract", String.valueOf(contract))
				.param("chargeStatus", "Payup").param("invoiceStatus", "Invoiced"), s, "$.pkMembershipContractFees");
	}

	@Test
	public void refundIsCommittedApprovedAndRecorded() throws Exception {
		// Index 0 is used as the card key and index 1 as the contract key, as the queries below
		// read them.
		long[] cc = cardContract(), other = cardContract();
		MockHttpSession admin = admin();
		long define = approvalFlow(admin, "MemberShipFeesRefund", "com.evvirio.elcms.charge.model.MemberShipContractFeesRefund",
				"com.evvirio.elcms.charge.service.impl.MemberShipContractFeesRefundServiceImpl");
		long fees = fees(admin, cc[1]), otherFees = fees(admin, other[1]);
		String f = "memberShipContractFees.pkMembershipContractFees";
		// The real refund is saved at 120000 with flowStatus Initial; the other fee's refund, at 1
		// with no status given, is only there to be deleted.
		long refund = pk(post("/api/membershipcontractfeesrefund/save").param(f, String.valueOf(fees))
				.param("memberShipContractFees.version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", fees))).param("refundAmount", "120000").param("refundTime", "2016-10-01")
				.param("flowStatus", "Initial"), admin, "$.pkMembershipContractFeesRefund");
		long drop = pk(post("/api/membershipcontractfeesrefund/save").param(f, String.valueOf(otherFees))
				.param("memberShipContractFees.version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", otherFees))).param("refundAmount", "1"), admin, "$.pkMembershipContractFeesRefund");

		// Commit replies with the refund, its flowStatus now Approvaling.
		mvc.perform(post("/api/membershipcontractfeesrefund/commit").session(admin).param("pkMembershipContractFeesRefund",
				String.valueOf(refund))).andExpect(jsonPath("$.flowStatus.key").value("Approvaling"));
		long step = pendingStep(define, refund);
		String card = jdbc.queryForObject("select name from sale_membershipcard where pkMemberShipCard = ?", String.class, cc[0]);
		// Exactly one sm_action row hangs on this approval step with the title naming the card; a
		// second notice or another card's name fails the check.
		assertEquals(1, count("select count(*) from sm_action where pkFather = ? and fatherType = 'ApprovalProcess' and title = ?",
				step, "您好，会籍卡号为" + card + "申请了会籍卡费退款，请您尽快审批！"));
		decide(admin, step, "Pass");

		// After approval, saving refundment true with refundRealAmount 118000 keeps the status
		// Approved and the requested 120000, so the real amount is stored beside the requested
		// one.
		mvc.perform(post("/api/membershipcontractfeesrefund/save").session(admin).param("pkMembershipContractFeesRefund",
				String.valueOf(refund)).param("version", String.valueOf(version("charge_membershipcontractfeesrefund",
						"pkMembershipContractFeesRefund", refund))).param("refundment", "true").param("refundRealAmount", "118000"))
				.andExpect(jsonPath("$.flowStatus.key").value("Approved")).andExpect(jsonPath("$.refundAmount").value(120000.0));
		mvc.perform(get("/api/membershipcontractfeesrefund/query").session(admin).param(f, String.valueOf(fees))
				.param("flowStatus", "Approved")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].refundRealAmount").value(118000.0));

		// The search text 118000.0 matches the real amount as the reply writes it; hasItem allows
		// other matching rows.
		mvc.perform(get("/api/membershipcontractfeesrefund/search").session(admin).param("s", "118000.0"))
				.andExpect(jsonPath("$[*].pkMembershipContractFeesRefund", hasItem((int) refund)));

		mvc.perform(post("/api/membershipcontractfeesrefund/" + drop + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from charge_membershipcontractfeesrefund where pkMembershipContractFeesRefund = ?",
				drop));
	}
}
