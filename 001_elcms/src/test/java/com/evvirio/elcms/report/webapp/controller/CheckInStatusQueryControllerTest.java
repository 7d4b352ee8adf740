/*
 * Exercises the check-in status query and its Excel export over contracts inserted directly with
 * jdbc. Every card name starts with one shared prefix, so the free-text search isolates this
 * test's rows. One contract is dated in a year drawn from the clock, the other on a day in 2014
 * that the query leaves out. The year range then selects only the first contract, both in the JSON
 * list and in the workbook. An unparseable date has to come back as an error message.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Cards whose check-in is still under way: membership contracts and their cards come from the
 * sales flow and are inserted with jdbc (sale has no plain mapping for them); the list and its
 * workbook (template report/webapp/excel/checkinstatusquery.xlsx).
 */
public class CheckInStatusQueryControllerTest extends ReportTestBase {

	/**
	 * Writes three rows: a card in use, a normal check-in contract with the given sign date and
	 * version 0, and the row that joins the contract to the card.
	 */
	private void contract(String card, String signDate) {
		long c = insert("insert into sale_membershipcard (name, cardStatus) values (?, 'Using')", card);
		long contract = insert("insert into sale_membershipcontract (contractNo, checkInType, status, signDate, version)"
				+ " values (?, 'CheckIn', 'Normal', ?, 0)", unique("c"), signDate);
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, c);
	}

	@Test
	public void unfinishedCheckInsAreListedAndExported() throws Exception {
		MockHttpSession s = admin();
		// The year comes from System.nanoTime(), so separate runs seldom share it. That keeps the
		// year range free of other runs' contracts.
		String prefix = unique("卡"), year = String.valueOf(3000 + System.nanoTime() % 900);
		contract(prefix + "a", year + "-05-01");
		contract(prefix + "b", "2014-01-01"); // signed before June 2014: left out

		JsonNode r = json(mvc.perform(get("/api/checkinstatusquery/query").session(s).param("s", prefix)).andExpect(status().isOk()).andReturn());
		// The prefix matches both cards, but only the "a" contract is returned, and its track is
		// Process.
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertEquals(prefix + "a", r.get(0).get("memberShipCardNo").asText());
		Assert.assertEquals("Process", key(r.get(0).get("checkInTrack")));
		// The year range alone, without search text, also yields exactly one contract.
		r = json(mvc.perform(get("/api/checkinstatusquery/query").session(s).param("start", year + "-01-01").param("end", year + "-12-31")).andReturn());
		Assert.assertEquals(r.toString(), 1, r.size());

		byte[] xlsx = mvc.perform(get("/api/checkinstatusquery/toexcel").session(s).param("start", year + "-01-01").param("end", year + "-12-31"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			// The title writes both bounds with a four-digit year and two-digit month and day, for
			// example 01月01日 for January 1st.
			Assert.assertEquals("会员入住状态查询 " + year + "年01月01日至" + year + "年12月31日", sh.getRow(0).getCell(0).getStringCellValue());
			// Row 2 is the first data row: the card number is in cell 1 and the track's label in
			// cell 2.
			Assert.assertEquals(prefix + "a", sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals("处理中", sh.getRow(2).getCell(2).getStringCellValue());
			Assert.assertNull(sh.getRow(3));
		}

		// The bad start date shows up as exMessage in the body, not as a thrown exception.
		mvc.perform(get("/api/checkinstatusquery/query").session(s).param("start", "x")).andExpect(jsonPath("$.exMessage", containsString("不支持的日期格式：x")));
	}

	@Test
	public void exportWithoutRangeIsDownloaded() throws Exception {
		// The search text is new, so it matches nothing. The export must still succeed and simply
		// contain no data row at index 2.
		MockHttpSession s = admin();
		byte[] xlsx = mvc.perform(get("/api/checkinstatusquery/toexcel").session(s).param("s", unique("卡")))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Assert.assertNull(wb.getSheetAt(0).getRow(2));
		}
	}
}
