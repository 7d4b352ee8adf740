/*
 * Checks the membership-card fee report for one year. Contracts with cards are inserted with jdbc,
 * fee records and payments go through the fee APIs, and the report's cells are found by month,
 * status and classification. Three contracts are signed in March and July of a year far ahead. Two
 * of them get fee records, each paid 100000, and one payment is then set to Receiving. The
 * assertions read counts and amounts for the months and for 合计 in the 应收总额, 收款总额, 到账总额, 开票总额 and
 * 退款总额 groups. Finally the count endpoint is checked, along with the error for a missing year.
 */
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
 * Membership card fees by month of signing: fee records through /api/membershipcontractfees/save,
 * payments through /api/membershipcontractfeesdetail/saveInFees and /saveFeesDetail; the contracts
 * come from the sales flow and are inserted with jdbc (as the charge tests do).
 */
public class CardFeeMonthStatisticsControllerTest extends ReportTestBase {

	/**
	 * The card and the contract are inserted first because the linking row in sale_contract_card
	 * needs both generated keys. The contract's key is returned.
	 */
	private long contract(String signDate, double fees) {
		long card = insert("insert into sale_membershipcard (name, cardStatus) values (?, 'Using')", unique("k"));
		long contract = insert("insert into sale_membershipcontract (contractNo, checkInType, status, signDate, memberShipFees, version)"
				+ " values (?, 'CheckIn', 'Normal', ?, ?, 0)", unique("c"), signDate, fees);
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		return contract;
	}

	/**
	 * Each fee record starts as UnCharge with the given invoice status; the test reads invoiced
	 * amounts from the invoice status set here.
	 */
	private long fees(MockHttpSession s, long contract, String invoiceStatus) throws Exception {
		return json(mvc.perform(post("/api/membershipcontractfees/save").session(s).param("memberShipContract", String.valueOf(contract))
				.param("chargeStatus", "UnCharge").param("invoiceStatus", invoiceStatus)).andExpect(status().isOk()).andReturn())
				.get("pkMembershipContractFees").asLong();
	}

	/**
	 * The fee record's version is read from the table just before posting, so the save refers to
	 * the stored row. The payment is saved as Charged with a fixed chargeTime, and the new
	 * detail's key is returned.
	 */
	private long pay(MockHttpSession s, long fees, double amount) throws Exception {
		return json(mvc.perform(post("/api/membershipcontractfeesdetail/saveInFees").session(s)
				.param("memberShipContractFees.pkMembershipContractFees", String.valueOf(fees))
				.param("memberShipContractFees.version", jdbc.queryForObject("select version from charge_membershipcontractfees"
						+ " where pkMembershipContractFees = ?", String.class, fees))
				.param("realFees", String.valueOf(amount)).param("chargeMode", "Transfer").param("chargeTime", "2016-09-01")
				.param("version", "0").param("detilVersion", "0").param("dchargeStatus", "Charged")).andExpect(status().isOk()).andReturn())
				.get("pkMembershipContractFeesDetail").asLong();
	}

	/**
	 * Returns des of the first cell that matches all three labels, or null if none does, so a
	 * missing cell fails the equals assertion.
	 */
	private String cell(JsonNode r, String month, String status, String classification) {
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (month.equals(c.get("month").asText()) && status.equals(c.get("status").asText())
						&& classification.equals(c.get("classification").asText()))
					return c.get("des").asText();
		return null;
	}

	@Test
	public void contractsPaymentsAndInvoicesAreSummedByMonth() throws Exception {
		MockHttpSession s = admin();
		// nanoTime modulo 900 is added to 3000, so a run whose nanoTime ends in 1234567 gets
		// 1234567 % 900 = 667 and the year 3667. The year changes from run to run.
		String year = String.valueOf(3000 + System.nanoTime() % 900); // a year no other record has
		// March holds c1 at 300000 plus the unnamed contract at 200000, giving count 2 and 500000;
		// adding c3's 100000 in July gives 合计 count 3 and 600000.
		long c1 = contract(year + "-03-05", 300000), c3 = contract(year + "-07-01", 100000);
		contract(year + "-03-20", 200000);
		// f1 is UnInvoiced and f3 is Invoiced, so 开票总额 is 0 for March and 100000 for July.
		long f1 = fees(s, c1, "UnInvoiced"), f3 = fees(s, c3, "Invoiced");
		long d1 = pay(s, f1, 100000); // part paid: the fee is being charged
		pay(s, f3, 100000); // paid up
		// The detail's version is read fresh because it changed when the payment was saved; the
		// response must show the new Receiving status.
		mvc.perform(post("/api/membershipcontractfeesdetail/saveFeesDetail").session(s).param("pkMembershipContractFeesDetail", String.valueOf(d1))
				.param("version", jdbc.queryForObject("select version from charge_membershipcontractfeesdetail where pkMembershipContractFeesDetail = ?",
						String.class, d1)).param("chargeStatus", "Receiving")).andExpect(jsonPath("$.chargeStatus.key").value("Receiving"));

		JsonNode r = json(mvc.perform(get("/api/report/cardfeemonthstatistics").session(s).param("year", year)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals("2", cell(r, "3月", "应收总额", "份数"));
		Assert.assertEquals("500000.00", cell(r, "3月", "应收总额", "金额"));
		Assert.assertEquals("3", cell(r, "合计", "应收总额", "份数"));
		Assert.assertEquals("600000.00", cell(r, "合计", "应收总额", "金额"));
		// Each contract with a payment contributes 100000 to 收款总额, so March has one, July has
		// 100000 and 合计 has 200000.
		Assert.assertEquals("1", cell(r, "3月", "收款总额", "份数"));
		Assert.assertEquals("100000.00", cell(r, "7月", "收款总额", "金额"));
		Assert.assertEquals("200000.00", cell(r, "合计", "收款总额", "金额"));
		Assert.assertEquals("100000.00", cell(r, "3月", "到账总额", "金额"));
		Assert.assertEquals("1", cell(r, "合计", "到账总额", "份数"));
		Assert.assertEquals("0", cell(r, "3月", "开票总额", "份数"));
		Assert.assertEquals("100000.00", cell(r, "7月", "开票总额", "金额"));
		Assert.assertEquals("0.00", cell(r, "合计", "退款总额", "金额"));

		// The count endpoint takes no parameters and its body must be exactly 0.
		Assert.assertEquals("0", mvc.perform(get("/api/report/cardfeemonthstatisticsCount").session(s)).andReturn().getResponse().getContentAsString());
		mvc.perform(get("/api/report/cardfeemonthstatistics").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'year' is not present"));
	}
}
