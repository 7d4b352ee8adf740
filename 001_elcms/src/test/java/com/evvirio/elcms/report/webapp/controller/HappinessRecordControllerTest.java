/*
 * Tests the happy-moment report of members, from daily records saved through the ReportTestBase
 * helpers. One test lists the records for a building over a period and filters them, searches them
 * by text, exports them to a workbook and checks the error answer for a missing search parameter.
 * The other test checks that a period whose start and end are the same day covers that whole day.
 * Each test builds its own building, room, signing and member so that only its own records can
 * match.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Happy moments of members: daily records through /api/memberdailyrecord/save for members made
 * through /api/member/save in a room made through /api/room/save; listed by building and period,
 * searched, and exported (template report/webapp/excel/happinessrecord.xlsx).
 */
public class HappinessRecordControllerTest extends ReportTestBase {

	@Test
	public void happyRecordsAreListedSearchedAndExported() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("快乐楼"), number = unique("R"), name = unique("甲"), text = unique("hpy");
		long b = building(bname);
		long m = member(s, signing(room(s, b, number)), name);
		// The records are dated today so that they fall inside the window of one day either side
		// of now used below.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		dailyRecord(s, m, "Happy", text, today + " 10:00:00");
		dailyRecord(s, m, "Life", unique("life"), today + " 11:00:00"); // not a happy one

		long now = System.currentTimeMillis();
		// 86400000 ms is one day, so the period runs from 24 hours before now to 24 hours after
		// it, in epoch milliseconds.
		String from = String.valueOf(now - 86400000L), to = String.valueOf(now + 86400000L);
		JsonNode r = json(mvc.perform(get("/api/report/happinessrecord").session(s).param("start", from).param("end", to)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		// Only the Happy record comes back: the Life record of the same member and day is left
		// out, and the row carries the type label 快乐记录.
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertEquals(text, r.get(0).get("description").asText());
		Assert.assertEquals(name, r.get(0).get("name").asText());
		Assert.assertEquals(number, r.get(0).get("number").asText());
		Assert.assertEquals("快乐记录", r.get(0).get("type").asText());
		// the activity reports alone hold none of the member's
		Assert.assertEquals(0, json(mvc.perform(get("/api/report/happinessrecord").session(s).param("start", from).param("end", to)
				.param("pkMember", String.valueOf(m)).param("recordtype", "1")).andReturn()).size());

		// The search matches on the unique text, and its description joins the type label and the
		// text with a colon.
		r = json(mvc.perform(get("/api/happinessrecord/search").session(s).param("s", text)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertEquals("快乐记录:" + text, r.get(0).get("description").asText());

		byte[] xlsx = mvc.perform(get("/api/happinessrecord/toexcel").session(s).param("start", from).param("end", to)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		// The exported sheet's title cell starts with 快乐日志, the building name and a space. Row
		// index 2 holds the one record: the day in column 1, the room number in column 2 and the
		// text in column 5. The absent row 3 shows that no other record was written.
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			Assert.assertTrue(sh.getRow(0).getCell(0).getStringCellValue(), sh.getRow(0).getCell(0).getStringCellValue().startsWith("快乐日志 " + bname + " "));
			Assert.assertEquals(today, sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals(number, sh.getRow(2).getCell(2).getStringCellValue());
			Assert.assertEquals(text, sh.getRow(2).getCell(5).getStringCellValue());
			Assert.assertNull(sh.getRow(3));
		}

		// Without s, the answer body carries Spring's missing-parameter message under exMessage
		// instead of a result.
		mvc.perform(get("/api/happinessrecord/search").session(s))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 's' is not present"));
	}

	@Test
	public void theEndDayIsListedWhole() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("快乐楼"));
		long m = member(s, signing(room(s, b, unique("R"))), unique("甲"));
		String text = unique("hpy");
		dailyRecord(s, m, "Happy", text, "2026-11-20 10:00:00");
		dailyRecord(s, m, "Happy", unique("hpy"), "2026-11-21 00:00:00"); // the next day
		// Start and end are both midnight of 2026-11-20. The 10:00 record is still listed, so the
		// end reaches to the close of that day, while the record at midnight of 11-21 stays out.
		String day = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2026-11-20").getTime());
		JsonNode r = json(mvc.perform(get("/api/report/happinessrecord").session(s).param("start", day).param("end", day)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertEquals(text, r.get(0).get("description").asText());
	}
}
