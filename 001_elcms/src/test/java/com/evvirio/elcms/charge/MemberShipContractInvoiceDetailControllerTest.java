/*
 * Checks how saving and deleting invoice lines for a membership fee set that fee's invoiceStatus,
 * against a contract fee fixed at 200000. Each test starts from a new paid, uninvoiced fee. Every
 * invoice call reads the fee's version afresh, since the fee row's status changes as lines come
 * and go. The first test adds, refuses and deletes lines. The second edits a stored line and
 * checks that its old amount is not counted again.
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

/**
 * Invoices of a membership card fee: each sets the fee's invoice status from the sum invoiced
 * against the contract's fee, an excess refused, one deleted (the status worked out again).
 */
public class MemberShipContractInvoiceDetailControllerTest extends ChargeTestBase {

	/**
	 * Posts a new Invoiced line of the given amount against the fee, with the fee version read at
	 * call time so back-to-back calls each carry the current value.
	 */
	private ResultActions invoice(MockHttpSession s, long fees, double amount) throws Exception {
		return mvc.perform(post("/api/membershipcontractinvoicedetail/saveInFees").session(s)
				.param("memberShipContractFees.pkMembershipContractFees", String.valueOf(fees))
				.param("memberShipContractFees.version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", fees)))
				.param("invoiceFees", String.valueOf(amount)).param("invoiceStatus", "Invoiced").param("invoiceTime", "2016-11-01"));
	}

	/** The membership fee, paid and not yet invoiced, of a new contract of 200000. */
	private long paidFees() throws Exception {
		long[] cc = cardContract();
		// The contract's membership fee is set to 200000 before the fee is saved, giving the
		// invoiced totals a known ceiling.
		jdbc.update("update sale_membershipcontract set memberShipFees = 200000 where pkMembershipContract = ?", cc[1]);
		return pk(post("/api/membershipcontractfees/save").param("memberShipContract", String.valueOf(cc[1]))
				.param("chargeStatus", "Payup").param("invoiceStatus", "UnInvoiced"), admin(), "$.pkMembershipContractFees");
	}

	/**
	 * Finds the fee's 150000 line; the column pkMembershipContractInvoiceIt holds the fee key.
	 */
	private long invoiceOf150000(long fees) {
		return jdbc.queryForObject("select pkMemberShipContractInvoiceDetail from charge_membershipcontractinvoicedetail"
				+ " where invoiceFees = 150000 and pkMembershipContractInvoiceIt = ?", Long.class, fees);
	}

	private String feeStatus(long fees) {
		return jdbc.queryForObject("select invoiceStatus from charge_membershipcontractfees where pkMembershipContractFees = ?",
				String.class, fees);
	}

	@Test
	public void invoicesSetTheInvoiceStatus() throws Exception {
		long fees = paidFees();
		MockHttpSession admin = admin();

		// 50000 of 200000 invoiced leaves the fee Invoicing.
		invoice(admin, fees, 50000).andExpect(status().isOk());
		assertEquals("Invoicing", feeStatus(fees));
		// Adding 160000 would make 210000, above 200000, so it is refused with status 600 and no
		// line is kept.
		invoice(admin, fees, 160000).andExpect(status().is(600)).andExpect(jsonPath("$.exMessage").value("输入金额有误！"));
		invoice(admin, fees, 150000).andExpect(jsonPath("$.invoiceFees").value(150000.0));
		// 50000 plus 150000 reaches exactly 200000, so the status becomes Invoiced.
		assertEquals("Invoiced", feeStatus(fees));

		String f = String.valueOf(fees);
		// Two lines remain, the 50000 and the 150000, confirming the refused 160000 was not
		// stored.
		mvc.perform(get("/api/membershipcontractinvoicedetail/query").session(admin)
				.param("memberShipContractFees.pkMembershipContractFees", f)).andExpect(jsonPath("$", hasSize(2)));
		long last = invoiceOf150000(fees);
		mvc.perform(post("/api/membershipcontractinvoicedetail/" + last + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// With the 150000 line deleted, 50000 of 200000 remains and the status is worked out back
		// to Invoicing.
		assertEquals("Invoicing", feeStatus(fees));
	}

	@Test
	public void aStoredInvoiceSavedAgainCountsOnce() throws Exception {
		long fees = paidFees();
		MockHttpSession admin = admin();
		invoice(admin, fees, 50000).andExpect(status().isOk());
		invoice(admin, fees, 150000).andExpect(status().isOk());
		// The stored 150000 line is then saved again by its key with 100000.
		long last = invoiceOf150000(fees);

		// lowered to 100000: 50000 + 100000 of 200000
		mvc.perform(post("/api/membershipcontractinvoicedetail/saveInFees").session(admin)
				.param("pkMemberShipContractInvoiceDetail", String.valueOf(last))
				.param("version", String.valueOf(version("charge_membershipcontractinvoicedetail", "pkMemberShipContractInvoiceDetail", last)))
				.param("invoiceFees", "100000")).andExpect(status().isOk()).andExpect(jsonPath("$.invoiceFees").value(100000.0));
		// Invoicing means the total is 150000, below 200000; counting the old 150000 as well as
		// the new 100000 would have given 300000 and a refusal.
		assertEquals("Invoicing", feeStatus(fees));
	}
}
