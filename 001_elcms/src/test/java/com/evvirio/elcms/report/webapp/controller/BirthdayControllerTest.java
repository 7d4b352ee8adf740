/*
 * Seeds four members with birthdays in one room, then checks the building list, the birthday query
 * for a March range and the workbook export of the same query. Only the two living members born in
 * March should come back, ordered by day of the year, each with a sex label and its room number.
 * The workbook's title is in row 0 and its data starts at row 2, with no row after the last
 * member. A query without orderString must fail with Spring's missing-parameter message. An export
 * without a range must still download a workbook.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.hamcrest.Matchers.hasItem;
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
 * Member birthdays in a range of days, from members made through /api/member/save in a room made
 * through /api/room/save; the list and its workbook (template report/webapp/excel/birthday.xlsx).
 */
public class BirthdayControllerTest extends ReportTestBase {

	@Test
	public void birthdaysInTheRangeAreListedAndExported() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("生日楼"), number = unique("R");
		long b = building(bname);
		long sign = signing(room(s, b, number));
		String n1 = unique("甲"), n2 = unique("乙"), n3 = unique("丙"), n4 = unique("丁");
		// n2 (March 20) is saved before n1 (March 5), so the expected order must come from the
		// query and not from the order of saving.
		member(s, sign, n2, "birthday", "1945-3-20", "sex", "Female", "phone", "222");
		member(s, sign, n1, "birthday", "1940-3-5", "sex", "Male", "phone", "111");
		member(s, sign, n3, "birthday", "1950-7-1", "sex", "Male"); // outside the range
		member(s, sign, n4, "birthday", "1940-3-10", "sex", "Male", "status", "Died"); // died: left out

		mvc.perform(get("/api/report/buildingquery").session(s)).andExpect(jsonPath("$[*].name", hasItem(bname)));

		// The range's year is not any member's birth year, so members can match only by month and
		// day.
		JsonNode list = json(mvc.perform(get("/api/report/querymemberwithroom").session(s).param("pkBuilding", String.valueOf(b))
				.param("starttime", "2020-3-1").param("endtime", "2020-3-31").param("orderString", "birthday"))
				.andExpect(status().isOk()).andReturn());
		// Two members match: n1 and n2. n3 falls in July and n4 has died.
		Assert.assertEquals(list.toString(), 2, list.size());
		// ordered by day of the year, whatever the year of birth
		Assert.assertEquals(n1, list.get(0).get("name").asText());
		Assert.assertEquals("男", list.get(0).get("sex").asText());
		Assert.assertEquals(number, list.get(0).get("number").asText());
		Assert.assertEquals(n2, list.get(1).get("name").asText());
		Assert.assertEquals("女", list.get(1).get("sex").asText());

		byte[] xlsx = mvc.perform(get("/api/birthday/toexcel").session(s).param("pkBuilding", String.valueOf(b))
				.param("starttime", "2020-3-1").param("endtime", "2020-3-31").param("orderString", "birthday"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		// XSSFWorkbook parses the response bytes, and try-with-resources closes the workbook after
		// the checks.
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			Assert.assertEquals("会员生日 3月1日~3月31日" + bname, sh.getRow(0).getCell(0).getStringCellValue());
			// In a data row, column 1 holds the name, column 4 the phone and column 5 the
			// birthday, zero-padded as yyyy-MM-dd.
			Assert.assertEquals(n1, sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals("1940-03-05", sh.getRow(2).getCell(5).getStringCellValue());
			Assert.assertEquals(n2, sh.getRow(3).getCell(1).getStringCellValue());
			Assert.assertEquals("222", sh.getRow(3).getCell(4).getStringCellValue());
			// POI returns null for a row never created, which proves the sheet stops after the two
			// members.
			Assert.assertNull(sh.getRow(4));
		}

		mvc.perform(get("/api/report/querymemberwithroom").session(s).param("starttime", "2020-3-1").param("endtime", "2020-3-31"))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'orderString' is not present"));
	}

	@Test
	public void exportWithoutRangeIsDownloaded() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("生日楼"));
		byte[] xlsx = mvc.perform(get("/api/birthday/toexcel").session(s).param("pkBuilding", String.valueOf(b)).param("orderString", "birthday"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			// The new building has no members, so row 2, the first data row, was never created.
			Assert.assertNull(wb.getSheetAt(0).getRow(2));
		}
	}
}
