/*
 * Builds membership card contracts with direct inserts, then drives the membership contract fee
 * endpoints through MockMvc with an admin session, checking results through JDBC and by reading
 * the exported workbook with Apache POI. The first test saves two fees, adds collected details to
 * one, and follows that fee through the monthly summary, a status query, an invoice status change,
 * the export, search and delete. The second checks that search still applies a charge status
 * filter.
 */
package com.evvirio.elcms.charge;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Membership card fees of contracts: saved, summed by month, queried by status, invoiced, exported
 * to the workbook of its template (one row a contract, the collected details summed), deleted.
 */
public class MemberShipContractFeesControllerTest extends ChargeTestBase {

	/** A contract of a card of its own type, for the fee: {contract, card name}. */
	private Object[] contract(double fee) throws Exception {
		// Each contract gets its own card type and card, linked through sale_contract_card, so a
		// fee's export row can be found by the card name alone.
		long type = insert("insert into sale_membershipcardtype (name, isBindRoom, isExperience, version, pkCommunity)"
				+ " values (?, 0, 0, 0, ?)", unique("卡型"), community());
		String cardName = unique("K");
		long card = insert("insert into sale_membershipcard (name, cardStatus, pkMemberShipCardType) values (?, 'Using', ?)",
				cardName, type);
		// The sign date and the CheckIn type are what the export later shows as the date and 入住
		// cells; memberShipFees holds the fee passed in.
		long contract = insert("insert into sale_membershipcontract (contractNo, checkInType, status, signDate,"
				+ " memberShipFees, version) values (?, 'CheckIn', 'Normal', '2016-04-01', ?, 0)", unique("c"), fee);
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		// The card name is returned with the key because the workbook row is looked up by it.
		return new Object[] { contract, cardName };
	}

	@Test
	public void feesAreSavedInvoicedExportedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// Two contracts, so the export and the search can each be checked to pick out one.
		Object[] c1 = contract(300000), c2 = contract(500000);
		// The fee is tied to the contract by its key; f1 stays Charging while f2 is saved Payup.
		long f1 = pk(post("/api/membershipcontractfees/save").param("memberShipContract", c1[0].toString())
				.param("chargeStatus", "Charging").param("invoiceStatus", "UnInvoiced").param("paymentWay", "Transfer"),
				admin, "$.pkMembershipContractFees");
		long f2 = pk(post("/api/membershipcontractfees/save").param("memberShipContract", c2[0].toString())
				.param("chargeStatus", "Payup").param("invoiceStatus", "UnInvoiced"), admin, "$.pkMembershipContractFees");
		// The year comes from nanoTime, so the summary asked for below covers a year unlikely to
		// hold any other details.
		String year = String.valueOf(2400 + System.nanoTime() % 600);
		// Two details of 100000 and 50000 on f1, both Receiving on the same March day; so body[2],
		// the March row, counts 2 and sums 150000 in both amount columns, April counts 0, and the
		// footer totals 150000.
		for (double real : new double[] { 100000, 50000 }) {
			jdbc.update("insert into charge_membershipcontractfeesdetail (pkMembershipContractFeesIt, realFees, chargeStatus,"
					+ " chargeTime, version) values (?, ?, 'Receiving', ?, 0)", f1, real, year + "-03-05");
		}
		// that year by month: March holds both payments, received
		mvc.perform(get("/api/membershipcontractfees/summary").session(admin).param("year", year))
				.andExpect(jsonPath("$.body[2][0]").value("3月")).andExpect(jsonPath("$.body[2][1]").value("2"))
				.andExpect(jsonPath("$.body[2][3]").value("150000.0")).andExpect(jsonPath("$.body[2][4]").value("150000.0"))
				.andExpect(jsonPath("$.body[3][1]").value("0")).andExpect(jsonPath("$.foot[3]").value("150000.0"));

		// Filtered by contract and Charging status, only f1 comes back.
		mvc.perform(get("/api/membershipcontractfees/query").session(admin).param("memberShipContract.pkMembershipContract",
				c1[0].toString()).param("chargeStatus", "Charging")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkMembershipContractFees").value((int) f1));
		// Sending only key, version and invoiceStatus changes the invoice status while the charge
		// status stays Charging.
		mvc.perform(post("/api/membershipcontractfees/save").session(admin).param("pkMembershipContractFees",
				String.valueOf(f1)).param("version", String.valueOf(version("charge_membershipcontractfees",
						"pkMembershipContractFees", f1))).param("invoiceStatus", "Invoicing"))
				.andExpect(jsonPath("$.invoiceStatus.key").value("Invoicing"))
				.andExpect(jsonPath("$.chargeStatus.key").value("Charging"));

		// The export is filtered to c1's contract and returned as the bytes of an xlsx workbook.
		byte[] xlsx = mvc.perform(get("/api/membershipcontractfees/toexcel").session(admin)
				.param("memberShipContract.pkMembershipContract", c1[0].toString())).andReturn().getResponse()
				.getContentAsByteArray();
		XSSFSheet sheet = new XSSFWorkbook(new ByteArrayInputStream(xlsx)).getSheetAt(0);
		DataFormatter f = new DataFormatter();
		// Rows are keyed by the text of their first cell, which for a data row is the card name.
		Map<String, Row> rows = new HashMap<>();
		for (Row row : sheet) {
			rows.put(f.formatCellValue(row.getCell(0)), row);
		}
		Row row = rows.get(c1[1].toString());
		assertTrue("no row for " + c1[1] + " in the workbook", row != null);
		assertEquals("无", f.formatCellValue(row.getCell(2)));
		assertEquals("2016-04-01", f.formatCellValue(row.getCell(3)));
		assertEquals("入住", f.formatCellValue(row.getCell(4)));
		// Amounts read with two decimals: 300000.00 is the contract's fee and 150000.00 its two
		// details summed; statuses read as their Chinese labels.
		assertEquals("300000.00", f.formatCellValue(row.getCell(6)));
		assertEquals("150000.00", f.formatCellValue(row.getCell(7)));
		assertEquals("收费中", f.formatCellValue(row.getCell(8)));
		assertEquals("开票中", f.formatCellValue(row.getCell(9)));
		// Two physical rows in all, so the filter kept c2's contract out of the export.
		assertEquals(2, sheet.getPhysicalNumberOfRows());

		String contractNo = jdbc.queryForObject("select contractNo from sale_membershipcontract where pkMembershipContract = ?",
				String.class, c2[0]);
		// Search by c2's contract number returns f2 alone.
		mvc.perform(get("/api/membershipcontractfees/search").session(admin).param("s", contractNo))
				.andExpect(jsonPath("$[*].pkMembershipContractFees", contains((int) f2)));

		mvc.perform(post("/api/membershipcontractfees/" + f2 + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// The deleted fee's row is gone from the table.
		assertEquals(0, count("select count(*) from charge_membershipcontractfees where pkMembershipContractFees = ?", f2));
	}

	@Test
	public void searchKeepsTheFeeFilter() throws Exception {
		MockHttpSession admin = admin();
		Object[] c = contract(300000);
		long fees = pk(post("/api/membershipcontractfees/save").param("memberShipContract", c[0].toString())
				.param("chargeStatus", "Charging").param("invoiceStatus", "UnInvoiced"), admin, "$.pkMembershipContractFees");
		String contractNo = jdbc.queryForObject("select contractNo from sale_membershipcontract where pkMembershipContract = ?",
				String.class, c[0]);
		// The contract number matches but the fee is Charging, so a Payup filter returns nothing
		// while a Charging one returns the fee.
		mvc.perform(get("/api/membershipcontractfees/search").session(admin).param("s", contractNo).param("chargeStatus", "Payup"))
				.andExpect(jsonPath("$", hasSize(0)));
		mvc.perform(get("/api/membershipcontractfees/search").session(admin).param("s", contractNo).param("chargeStatus", "Charging"))
				.andExpect(jsonPath("$[*].pkMembershipContractFees", contains((int) fees)));
	}
}
