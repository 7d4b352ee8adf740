/*
 * Checks the health log reports of one member in a fresh building. A Health daily record, a
 * non-health daily record and a disease history go in, and the test checks the JSON list by
 * building and by member, the journal variant, the Excel export and the word search. A second test
 * sends an empty record kind and expects every kind to be listed. Ranges are epoch milliseconds
 * from a fixed day up to one day past now.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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
 * Members' health log: a health daily record through /api/memberdailyrecord/save and a disease
 * through /api/disease/add, /api/diseasedetail/save and /api/diseasehistory/add, for a member made
 * through /api/member/save in a room made through /api/room/save; listed by building, period and
 * kind, searched by words, and exported (template report/webapp/excel/healthrecord.xlsx).
 */
public class HealthRecordControllerTest extends ReportTestBase {

	@Test
	public void healthRecordsAreListedSearchedAndExported() throws Exception {
		MockHttpSession s = admin();
		String number = unique("R"), name = unique("甲"), text = unique("hlt"), disease = unique("哮喘");
		long b = building(unique("健康楼"));
		long m = member(s, signing(room(s, b, number)), name);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Timed at 10:00 today, so it falls inside the range that ends one day after now.
		dailyRecord(s, m, "Health", text, today + " 10:00:00");
		dailyRecord(s, m, "Happy", unique("hpy"), today + " 10:00:00"); // not a health record
		diseaseHistory(s, m, diseaseDetail(s, disease)); // fell ill on 2025-06-01

		// Local midnight of a fixed day just before the disease date, so the disease history is
		// inside the range.
		String from = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2025-05-31").getTime());
		// One day past now, so today's 10:00 records are always included.
		String to = String.valueOf(System.currentTimeMillis() + 86400000L);
		JsonNode r = json(mvc.perform(get("/api/report/healthrecord").session(s).param("start", from).param("end", to)
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn());
		// The Health record and the disease history make two rows; the Happy record is left out.
		Assert.assertEquals(r.toString(), 2, r.size());
		String all = r.toString();
		Assert.assertTrue(all, all.contains(text));
		Assert.assertTrue(all, all.contains(disease));
		// Each row carries the member's name and room number.
		for (JsonNode l : r) {
			Assert.assertEquals(name, l.get("name").asText());
			Assert.assertEquals(number, l.get("number").asText());
		}
		// the daily records alone
		r = json(mvc.perform(get("/api/report/healthrecord").session(s).param("start", from).param("end", to)
				.param("pkMember", String.valueOf(m)).param("recordtype", "0")).andReturn());
		// recordtype 0 for this member leaves the daily health record only.
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertTrue(r.toString(), r.get(0).get("description").asText().contains(text));

		// The journal report of the building must also contain the daily record's text.
		r = json(mvc.perform(get("/api/report/memberjournalhealthrecord").session(s).param("pkBuilding", String.valueOf(b))
				.param("start", from).param("end", to)).andExpect(status().isOk()).andReturn());
		Assert.assertTrue(r.toString(), r.toString().contains(text));

		// The export takes the same filters as the one-kind list, so the sheet holds that single
		// record.
		byte[] xlsx = mvc.perform(get("/api/healthrecord/toexcel").session(s).param("start", from).param("end", to)
				.param("pkMember", String.valueOf(m)).param("recordtype", "0")).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		// The response bytes are read as an xlsx workbook with POI.
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			// The title cell joins the member's name with the range's start and end days, both
			// formatted yyyy年MM月dd日; the end day comes from to.
			Assert.assertEquals("健康日志 " + name + " 2025年05月31日至" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(to))),
					sh.getRow(0).getCell(0).getStringCellValue());
			// Row 2 is the first data row: column 1 is the date, column 2 the room number and
			// column 5 the description.
			Assert.assertEquals(today, sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals(number, sh.getRow(2).getCell(2).getStringCellValue());
			Assert.assertTrue(sh.getRow(2).getCell(5).getStringCellValue().contains(text));
			// No row 3, so exactly one data row was written.
			Assert.assertNull(sh.getRow(3));
		}

		// the health daily records found by their words
		r = json(mvc.perform(get("/api/healthrecord/search").session(s).param("s", text)).andReturn());
		// The text is unique, so one match is expected.
		Assert.assertEquals(r.toString(), 1, r.size());
		// The description is the fixed prefix, two spaces and then the record's text.
		Assert.assertEquals("日常记录:  " + text, r.get(0).get("description").asText());
		Assert.assertEquals(name, r.get(0).get("name").asText());
		Assert.assertEquals(number, r.get(0).get("number").asText());
	}

	@Test
	public void anEmptyKindListsAllKinds() throws Exception {
		MockHttpSession s = admin();
		long m = member(s, signing(room(s, building(unique("健康楼")), unique("R"))), unique("甲"));
		String text = unique("hlt");
		dailyRecord(s, m, "Health", text, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 10:00:00");

		// an empty kind as a request brings it: a new string, not the "" literal
		JsonNode r = json(mvc.perform(get("/api/report/healthrecord").session(s).param("start", String.valueOf(System.currentTimeMillis() - 86400000L))
				.param("end", String.valueOf(System.currentTimeMillis() + 86400000L)).param("pkMember", String.valueOf(m)).param("recordtype", new String()))
				.andExpect(status().isOk()).andReturn());
		// The member has only the Health record, and an empty kind still returns it.
		Assert.assertEquals(r.toString(), 1, r.size());
		Assert.assertTrue(r.toString(), r.get(0).get("description").asText().contains(text));
	}
}
