/*
 * Drives the membership contract fee detail endpoints through MockMvc with an admin session,
 * checking fee and detail rows through JDBC. pay posts a new payment and again resends an existing
 * one; both read the fee's current version just before sending. The first test follows the fee's
 * status through payments, a confirmation and a delete; the other two enter a payment again, once
 * with a deposit and once as Charged, and check the rows and actions left.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Payments of a membership card fee: each sets the fee's status from the sum paid against the
 * contract's fee (charging, paid up), an overpayment refused, a payment confirmed, one deleted (the
 * status worked out again).
 */
public class MemberShipContractFeesDetailControllerTest extends ChargeTestBase {

	/**
	 * The fee's version is read at each call, so payments in a row each send the version the last
	 * one left; the detail's own versions go as 0 and its status as Charged.
	 */
	private ResultActions pay(MockHttpSession s, long fees, double amount) throws Exception {
		return mvc.perform(post("/api/membershipcontractfeesdetail/saveInFees").session(s)
				.param("memberShipContractFees.pkMembershipContractFees", String.valueOf(fees))
				.param("memberShipContractFees.version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", fees)))
				.param("realFees", String.valueOf(amount)).param("chargeMode", "Transfer").param("chargeTime", "2016-09-01")
				.param("version", "0").param("detilVersion", "0").param("dchargeStatus", "Charged"));
	}

	/**
	 * Reads the fee's chargeStatus straight from the table, as the last request left it.
	 */
	private String feeStatus(long fees) {
		return jdbc.queryForObject("select chargeStatus from charge_membershipcontractfees where pkMembershipContractFees = ?",
				String.class, fees);
	}

	@Test
	public void paymentsSetTheFeeStatus() throws Exception {
		long[] cc = cardContract();
		// The contract's fee is set to 300000, the total that payments are measured against.
		jdbc.update("update sale_membershipcontract set memberShipFees = 300000 where pkMembershipContract = ?", cc[1]);
		MockHttpSession admin = admin();
		long fees = pk(post("/api/membershipcontractfees/save").param("memberShipContract", String.valueOf(cc[1]))
				.param("chargeStatus", "UnCharge").param("invoiceStatus", "UnInvoiced"), admin, "$.pkMembershipContractFees");

		// 100000 of 300000 paid, so the fee becomes Charging.
		pay(admin, fees, 100000).andExpect(status().isOk());
		assertEquals("Charging", feeStatus(fees));
		// 250000 more would make 350000, over the 300000 fee, so it is refused with status 600;
		// the later 200000 still adds up to exactly 300000.
		pay(admin, fees, 250000).andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("输入金额有误！"));
		// 200000 brings the sum to exactly 300000, so the fee becomes Payup; the new detail's key
		// is read from the response for the delete below.
		long second = ((Number) com.jayway.jsonpath.JsonPath.read(pay(admin, fees, 200000).andReturn().getResponse()
				.getContentAsString(), "$.pkMembershipContractFeesDetail")).longValue();
		assertEquals("Payup", feeStatus(fees));

		String f = String.valueOf(fees);
		// Two details: the refused payment left none behind.
		mvc.perform(get("/api/membershipcontractfeesdetail/query").session(admin).param("memberShipContractFees.pkMembershipContractFees", f))
				.andExpect(jsonPath("$", hasSize(2)));
		// The first detail is found by its amount, since only it was 100000.
		long first = jdbc.queryForObject("select pkMembershipContractFeesDetail from charge_membershipcontractfeesdetail"
				+ " where pkMembershipContractFeesIt = ? and realFees = 100000", Long.class, fees);
		// Sending only key, version and status confirms the payment as Receiving and keeps its
		// amount.
		mvc.perform(post("/api/membershipcontractfeesdetail/saveFeesDetail").session(admin)
				.param("pkMembershipContractFeesDetail", String.valueOf(first))
				.param("version", String.valueOf(version("charge_membershipcontractfeesdetail", "pkMembershipContractFeesDetail", first)))
				.param("chargeStatus", "Receiving")).andExpect(jsonPath("$.chargeStatus.key").value("Receiving"))
				.andExpect(jsonPath("$.realFees").value(100000.0));

		// Deleting the 200000 detail leaves 100000 of 300000 paid, so the status drops back to
		// Charging and one detail remains.
		mvc.perform(post("/api/membershipcontractfeesdetail/" + second + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals("Charging", feeStatus(fees));
		assertEquals(1, count("select count(*) from charge_membershipcontractfeesdetail where pkMembershipContractFeesIt = ?", fees));
	}

	/** A fee of 300000 on a new contract, with a payment of 50000 charged: {fees, detail}. */
	private long[] charged(MockHttpSession admin) throws Exception {
		long[] cc = cardContract();
		jdbc.update("update sale_membershipcontract set memberShipFees = 300000 where pkMembershipContract = ?", cc[1]);
		long fees = pk(post("/api/membershipcontractfees/save").param("memberShipContract", String.valueOf(cc[1]))
				.param("chargeStatus", "UnCharge").param("invoiceStatus", "UnInvoiced"), admin, "$.pkMembershipContractFees");
		// The 50000 payment is the detail the again calls resend.
		long detail = ((Number) com.jayway.jsonpath.JsonPath.read(pay(admin, fees, 50000).andReturn().getResponse()
				.getContentAsString(), "$.pkMembershipContractFeesDetail")).longValue();
		return new long[] { fees, detail };
	}

	/** The payment entered again with the status given, the deposit (if any) transferred to the card fee. */
	private ResultActions again(MockHttpSession s, long fees, long detail, String status, Long deposit) throws Exception {
		// The detail key makes this an edit of the existing payment; detilVersion carries that
		// detail's current version, the fee's version is read fresh.
		MockHttpServletRequestBuilder r = post("/api/membershipcontractfeesdetail/saveInFees").session(s)
				.param("pkMembershipContractFeesDetail", String.valueOf(detail))
				.param("memberShipContractFees.pkMembershipContractFees", String.valueOf(fees))
				.param("memberShipContractFees.version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", fees)))
				.param("realFees", "50000").param("chargeMode", "Transfer").param("chargeTime", "2016-09-01").param("version", "0")
				.param("detilVersion", String.valueOf(version("charge_membershipcontractfeesdetail",
						"pkMembershipContractFeesDetail", detail))).param("dchargeStatus", status);
		// With a deposit its key and isDeposit true are added; with null neither is sent.
		if (deposit != null) {
			r.param("deposit", String.valueOf(deposit)).param("isDeposit", "true");
		}
		// Each call must succeed, so a refused request fails the test here.
		return mvc.perform(r).andExpect(status().isOk());
	}

	@Test
	public void aPaymentWithADepositEnteredAgainKeepsBothParts() throws Exception {
		MockHttpSession admin = admin();
		long[] fd = charged(admin);
		// A received deposit of 100000, inserted straight into the table.
		long deposit = insert("insert into charge_deposit (name, realDeposit, chargeStatus, chargeTime, version)"
				+ " values (?, 100000, 'Receiving', '2016-08-01', 0)", unique("定金"));

		again(admin, fd[0], fd[1], "Receiving", deposit);
		// The resent detail itself stays Charged, and a second detail of the deposit's 100000,
		// Receiving and tied to the deposit, is added to the same fee.
		assertEquals("Charged", jdbc.queryForObject("select chargeStatus from charge_membershipcontractfeesdetail"
				+ " where pkMembershipContractFeesDetail = ?", String.class, fd[1]));
		assertEquals(1, count("select count(*) from charge_membershipcontractfeesdetail where pkMembershipContractFeesIt = ?"
				+ " and pkMembershipContractFeesDetail <> ? and realFees = 100000 and chargeStatus = 'Receiving' and pkDeposit = ?",
				fd[0], fd[1], deposit));
	}

	@Test
	public void aChargedPaymentRemovesOnlyItsOwnConfirmationActions() throws Exception {
		MockHttpSession admin = admin();
		long[] fd = charged(admin);
		// Both actions point at the detail key as pkFather and are told apart by type and
		// fatherType.
		String action = "insert into sm_action (title, type, fatherType, pkFather, date) values (?, ?, ?, ?, '2016-09-01')";
		long signing = insert(action, unique("签约"), "MemberContractFeeSigning", "MemberShipContract", fd[1]);
		long account = insert(action, unique("到账"), "MembershipContractFeesAccount", "MembershipContractFeesAccount", fd[1]);

		// Resent as Charged, with no deposit.
		again(admin, fd[0], fd[1], "Charged", null);
		// The signing action stays; only the MembershipContractFeesAccount action is removed.
		assertEquals(1, count("select count(*) from sm_action where pkAction = ?", signing));
		assertEquals(0, count("select count(*) from sm_action where pkAction = ?", account));
	}
}
