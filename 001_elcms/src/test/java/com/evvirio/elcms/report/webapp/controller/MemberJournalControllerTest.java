/*
 * Gives one member in a new building several 2024 records: two family talks and an outing in
 * March, a visit and a life record in April, and a health record in May. It then checks the yearly
 * report per month, the click-detail lists for life records and family talks, the workbook export,
 * and the error reply when end is missing. The counts helper picks this building's entry out of
 * one month, so the many rows from other buildings are ignored.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A year's journal of a building counted per month (family talks, life records, health records),
 * from family talks made through /api/familycommunication/save, an outing through
 * /api/gooutrecord/save, a visit through /api/visitorrecord/save and daily records through
 * /api/memberdailyrecord/save for a member made through /api/member/save; the counts, the records
 * behind them and the workbook (template report/webapp/excel/memberjournal.xlsx).
 */
public class MemberJournalControllerTest extends ReportTestBase {

	@Test
	public void journalIsCountedPerMonthAndExported() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("日志统计楼");
		long b = building(bname);
		// The member key is kept as a string because every record below sends it as a request
		// parameter.
		String pm = String.valueOf(member(s, signing(room(s, b, unique("R"))), unique("甲")));
		// Times are parsed in the JVM's default zone into epoch milliseconds, which is the form
		// the talk, outing and visit endpoints are sent.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (String day : new String[] { "2024-03-05 10:00", "2024-03-20 10:00" })
			mvc.perform(post("/api/familycommunication/save").session(s).param("member", pm).param("dependentName", "张小明").param("nexus", "儿子")
					.param("manner", "Phone").param("content", "好").param("communicationTime", String.valueOf(f.parse(day).getTime())))
					.andExpect(status().isOk());
		// The outing on March 8 is counted as a life record of March, as the [2, 1, 0] below
		// shows.
		mvc.perform(post("/api/gooutrecord/save").session(s).param("member", pm).param("status", "Out").param("accompanyPerson", "女儿")
				.param("outDate", String.valueOf(f.parse("2024-03-08 09:00").getTime()))).andExpect(status().isOk());
		// The April 2 visit is also counted among life records.
		mvc.perform(post("/api/visitorrecord/save").session(s).param("member", pm).param("numberOfPeople", "1").param("relationship", "朋友")
				.param("visitorTime", String.valueOf(f.parse("2024-04-02 15:00").getTime()))).andExpect(status().isOk());
		// Each pair is a record type and its day, and that day is sent as both date and
		// recordDate.
		String[][] daily = { { "Life", "2024-04-10" }, { "Health", "2024-05-06" } };
		for (String[] d : daily)
			mvc.perform(post("/api/memberdailyrecord/save").session(s).param("member.pkMember", pm).param("type", d[0])
					.param("record", unique("记")).param("date", d[1]).param("recordDate", d[1])).andExpect(status().isOk());
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode year = json(mvc.perform(get("/api/report/memberjournal").session(s).param("year", "2024")).andExpect(status().isOk()).andReturn());
		// Indexes 0 to 11 hold January to December, and index 12 holds the yearly total.
		Assert.assertEquals(13, year.size());
		Assert.assertEquals("3月", year.get(2).get("month").asText());
		// March has two talks, one life record (the outing) and no health record.
		Assert.assertEquals("[2, 1, 0]", counts(year.get(2), bname));
		// April has two life records: the visit and the daily Life record.
		Assert.assertEquals("[0, 2, 0]", counts(year.get(3), bname));
		Assert.assertEquals("[0, 0, 1]", counts(year.get(4), bname));
		Assert.assertEquals("本年总计", year.get(12).get("month").asText());
		// The totals add up to 2 talks, 1 + 2 = 3 life records and 1 health record.
		Assert.assertEquals("[2, 3, 1]", counts(year.get(12), bname));

		String pb = String.valueOf(b);
		JsonNode life = json(mvc.perform(get("/api/clickdetail/liferecord").session(s).param("start", "2024-01-01").param("end", "2024-12-31")
				.param("pkBuilding", pb)).andExpect(status().isOk()).andReturn());
		// The three rows match the year's life-record total of 3.
		Assert.assertEquals(life.toString(), 3, life.size()); // family talks are left out here
		// The daily Life record of April 10 is the latest of the three (March 8, April 2, April
		// 10), so it comes first.
		Assert.assertEquals("生活记录", life.get(0).get("type").asText()); // newest first
		JsonNode family = json(mvc.perform(get("/api/clickdetail/familycomm").session(s).param("start", "2024-01-01").param("end", "2024-12-31")
				.param("pkBuilding", pb)).andExpect(status().isOk()).andReturn());
		Assert.assertEquals(family.toString(), 2, family.size());
		Assert.assertEquals("家属沟通", family.get(0).get("type").asText());

		byte[] xlsx = mvc.perform(get("/api/report/memberjournal/toexcel").session(s).param("year", "2024"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Assert.assertEquals("2024年会员日志统计", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			List<Row> mine = new ArrayList<>();
			// Only rows naming this building in column 1 are kept; the null check skips rows
			// without that cell, such as the title.
			for (Row r : wb.getSheetAt(0))
				if (r.getCell(1) != null && bname.equals(r.getCell(1).getStringCellValue()))
					mine.add(r);
			// Like the JSON, the sheet holds twelve month rows plus a total row for the building.
			Assert.assertEquals(13, mine.size());
			// March: life, talks, health
			Assert.assertEquals(1, (int) mine.get(2).getCell(2).getNumericCellValue());
			Assert.assertEquals(2, (int) mine.get(2).getCell(3).getNumericCellValue());
			// Row 12 is the year's total, and its health column holds the single May record.
			Assert.assertEquals(1, (int) mine.get(12).getCell(4).getNumericCellValue());
		}

		// With end absent, the reply is a JSON body whose exMessage names the missing parameter;
		// its status is not checked.
		mvc.perform(get("/api/clickdetail/familycomm").session(s).param("start", "2024-01-01"))
				.andExpect(jsonPath("$.exMessage").value("Required Date parameter 'end' is not present"));
	}

	/** [talks, life records, health records] of the building in a month. */
	private static String counts(JsonNode month, String building) {
		// The loop returns the first entry whose buildingName matches the given building.
		for (JsonNode c : month.get("counts"))
			if (building.equals(c.get("buildingName").asText()))
				return "[" + c.get("communityCount") + ", " + c.get("lifeCount") + ", " + c.get("healthCount") + "]";
		// The error carries the month's JSON when the building has no entry, so a failure shows
		// what was returned.
		throw new AssertionError(month.toString());
	}
}
