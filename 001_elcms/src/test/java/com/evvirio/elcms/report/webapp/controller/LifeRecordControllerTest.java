/*
 * Checks a member's life log over a fixed period. It builds a family talk, an outing, a visit and
 * a daily life record at different times and checks the list, the filter by one kind, the text
 * search and the workbook export. The session is renewed after the data is saved, because the new
 * building reaches the administrator only at sign-in. A second test gives two members of very
 * different birthdays an outing each, and under the age filter only the older member's outing
 * remains.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A member's life log of a period, from a family talk, an outing, a visit and a daily life record
 * made through /api/familycommunication/save, /api/gooutrecord/save, /api/visitorrecord/save and
 * /api/memberdailyrecord/save for a member made through /api/member/save; the list, the free-text
 * search and the workbook (template report/webapp/excel/liferecord.xlsx).
 */
public class LifeRecordControllerTest extends ReportTestBase {

	@Test
	public void lifeRecordsOfThePeriodAreListedSearchedAndExported() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("日志楼"), number = unique("R"), name = unique("甲");
		long b = building(bname);
		long m = member(s, signing(room(s, b, number)), name);
		String pm = String.valueOf(m);
		// Parses in the default time zone; times are sent as epoch milliseconds.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String talk = unique("talk"), companion = unique("陪同"), daily = unique("daily");
		// The family talk is at 12:00, the latest of the timed records.
		mvc.perform(post("/api/familycommunication/save").session(s).param("member", pm).param("dependentName", "张小明")
				.param("nexus", "儿子").param("manner", "Phone").param("content", talk)
				.param("communicationTime", String.valueOf(f.parse("2025-06-15 12:00").getTime()))).andExpect(status().isOk());
		// The outing is at 11:00.
		mvc.perform(post("/api/gooutrecord/save").session(s).param("member", pm).param("status", "Out").param("accompanyPerson", companion)
				.param("outDate", String.valueOf(f.parse("2025-06-15 11:00").getTime()))).andExpect(status().isOk());
		// The visit is at 10:00.
		mvc.perform(post("/api/visitorrecord/save").session(s).param("member", pm).param("numberOfPeople", "2").param("relationship", "女儿")
				.param("visitorTime", String.valueOf(f.parse("2025-06-15 10:00").getTime()))).andExpect(status().isOk());
		// The daily record carries only a day, no time.
		mvc.perform(post("/api/memberdailyrecord/save").session(s).param("member.pkMember", pm).param("type", "Life")
				.param("record", daily).param("date", "2025-06-15").param("recordDate", "2025-06-15")).andExpect(status().isOk());
		s = admin(); // the new building is the administrator's from this sign-in on

		// The period spans the day before and the day after the record day.
		JsonNode list = json(mvc.perform(get("/api/report/liferecord").session(s).param("start", "2025-06-14").param("end", "2025-06-16")
				.param("pkMember", pm)).andExpect(status().isOk()).andReturn());
		// One entry for each of the four record kinds.
		Assert.assertEquals(list.toString(), 4, list.size());
		// newest first
		Assert.assertEquals("家属沟通", list.get(0).get("type").asText());
		Assert.assertEquals(talk, list.get(0).get("description").asText());
		Assert.assertEquals("外出记录", list.get(1).get("type").asText());
		Assert.assertEquals(companion, list.get(1).get("description").asText());
		Assert.assertEquals("来访记录", list.get(2).get("type").asText());
		// The visit description is built from the relationship and the head count, with three
		// spaces between them.
		Assert.assertEquals("与会员关系:女儿   来访人数:2", list.get(2).get("description").asText());
		Assert.assertEquals("生活记录", list.get(3).get("type").asText());
		Assert.assertEquals(daily, list.get(3).get("description").asText());
		// The member's name and room number appear on the rows.
		Assert.assertEquals(name, list.get(3).get("name").asText());
		Assert.assertEquals(number, list.get(3).get("number").asText());
		// one kind of record only
		Assert.assertEquals(1, json(mvc.perform(get("/api/report/liferecord").session(s).param("start", "2025-06-14")
				.param("end", "2025-06-16").param("pkMember", pm).param("recordtype", "2")).andReturn()).size());

		// The daily text is unique, so the search finds one record.
		JsonNode found = json(mvc.perform(get("/api/liferecord/search").session(s).param("s", daily)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(found.toString(), 1, found.size());
		// Unlike the health search, the prefix is followed directly by the text, with no space.
		Assert.assertEquals("生活记录:" + daily, found.get(0).get("description").asText());

		// The export is by building; this building is new, so its only member's records fill the
		// sheet.
		byte[] xlsx = mvc.perform(get("/api/liferecord/toexcel").session(s).param("start", "2025-06-14").param("end", "2025-06-16")
				.param("pkBuilding", String.valueOf(b))).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			// Row 0 is the title with the building name, and row 1 the period in yyyy年MM月dd日 form.
			Assert.assertEquals("生活日志 " + bname, sh.getRow(0).getCell(0).getStringCellValue());
			Assert.assertEquals("统计日期：2025年06月14日至2025年06月16日", sh.getRow(1).getCell(0).getStringCellValue());
			// Row 3 is the first data row, the 12:00 family talk: column 1 the time, column 2 the
			// name, column 5 the description.
			Assert.assertEquals("2025-06-15 12:00", sh.getRow(3).getCell(1).getStringCellValue());
			Assert.assertEquals(name, sh.getRow(3).getCell(2).getStringCellValue());
			Assert.assertEquals(talk, sh.getRow(3).getCell(5).getStringCellValue());
			// Row 6 is the fourth data row, the daily record, so the sheet keeps the list's
			// newest-first order.
			Assert.assertEquals(daily, sh.getRow(6).getCell(5).getStringCellValue());
			// No row 7, so exactly four data rows.
			Assert.assertNull(sh.getRow(7));
		}

		// A search without s gets Spring's missing-parameter message as exMessage.
		mvc.perform(get("/api/liferecord/search").session(s)).andExpect(jsonPath("$.exMessage").value("Required String parameter 's' is not present"));
	}

	@Test
	public void theAgeFilterAlsoLeavesOutOutingsOfYoungerMembers() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("日志楼"));
		long sign = signing(room(s, b, unique("R")));
		String old = unique("甲");
		// The extra name/value pair sets each member's birthday, one far earlier than the other.
		long[] members = { member(s, sign, old, "birthday", "1930-1-1"), member(s, sign, unique("乙"), "birthday", "1990-1-1") };
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Both members get an outing at the same time within the period.
		for (long m : members)
			mvc.perform(post("/api/gooutrecord/save").session(s).param("member", String.valueOf(m)).param("status", "Out")
					.param("accompanyPerson", unique("陪同")).param("outDate", String.valueOf(f.parse("2025-06-15 11:00").getTime())))
					.andExpect(status().isOk());
		// New sign-in so the new building is visible to the report.
		s = admin();

		// recordtype 1 with type 0 is expected to leave one outing.
		JsonNode list = json(mvc.perform(get("/api/report/liferecord").session(s).param("start", "2025-06-14").param("end", "2025-06-16")
				.param("pkBuilding", String.valueOf(b)).param("recordtype", "1").param("type", "0")).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(list.toString(), 1, list.size());
		// The remaining outing is the older member's.
		Assert.assertEquals(old, list.get(0).get("name").asText());
	}
}
