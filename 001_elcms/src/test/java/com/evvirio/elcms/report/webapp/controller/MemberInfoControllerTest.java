/*
 * Builds three members in one new building, two sharing a unique birthplace and one born
 * elsewhere, and records smoking as true for the first and false for the second. It then queries
 * the member-info report by that birthplace, queries again with the smoke filter, and reads the
 * exported workbook back with POI. Setup runs under one administrator session, and every query
 * runs under a fresh one.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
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
 * Members found by what is known of them (here the birthplace, and smoking from life data), from
 * members made through /api/member/save in rooms made through /api/room/save, with life data saved
 * through /api/lifedata/add; the list and its workbook (template
 * report/webapp/excel/memberinforeport.xlsx).
 */
public class MemberInfoControllerTest extends ReportTestBase {

	@Test
	public void membersAreFoundByTheirDataAndExported() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("信息楼"));
		// Unique names and birthplace keep rows left by other tests or runs out of the birthplace
		// filter.
		String place = unique("出生地"), n1 = unique("甲"), n2 = unique("乙"), r1 = "A" + unique(""), r2 = "B" + unique("");
		// The birthday is sent unpadded as 1940-5-6, and the export must show it as 1940-05-06 in
		// column 5.
		long m1 = member(s, signing(room(s, b, r1)), n1, "sex", "Male", "birthplace", place, "phone", "111", "birthday", "1940-5-6");
		long m2 = member(s, signing(room(s, b, r2)), n2, "sex", "Female", "birthplace", place);
		// This member is born elsewhere, so the birthplace filter must leave it out of every
		// result below.
		member(s, signing(room(s, b, unique("R"))), unique("丙"), "sex", "Male", "birthplace", unique("别处"));
		// The life-data form takes hour and min as repeated values, and three empty ones of each
		// are sent.
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m1)).param("smoke", "true")
				.param("hour", "", "", "").param("min", "", "", "")).andExpect(status().isOk());
		mvc.perform(post("/api/lifedata/add").session(s).param("member", String.valueOf(m2)).param("smoke", "false")
				.param("hour", "", "", "").param("min", "", "", "")).andExpect(status().isOk());
		s = admin(); // the new building is the administrator's from this sign-in on

		JsonNode list = json(mvc.perform(get("/api/report/querymemberinfo").session(s).param("personalInfo.birthplace", place))
				.andExpect(status().isOk()).andReturn());
		// Passing the whole response as the message shows every row if the count differs.
		Assert.assertEquals(list.toString(), 2, list.size());
		Assert.assertEquals(n1, list.get(0).get("name").asText());
		// The stored sex Male comes back as 男, and a member who has not checked out reads 正常.
		Assert.assertEquals("男", list.get(0).get("sex").asText());
		Assert.assertEquals(r1, list.get(0).get("number").asText());
		Assert.assertEquals("正常", list.get(0).get("status").asText());
		Assert.assertEquals(n2, list.get(1).get("name").asText());
		// smokers only
		list = json(mvc.perform(get("/api/report/querymemberinfo").session(s).param("personalInfo.birthplace", place).param("smoke", "true"))
				.andExpect(status().isOk()).andReturn());
		// m2 recorded smoke false, so only m1 passes the smoke=true filter.
		Assert.assertEquals(list.toString(), 1, list.size());
		Assert.assertEquals(n1, list.get(0).get("name").asText());

		byte[] xlsx = mvc.perform(get("/api/memberinforeport/toexcel").session(s).param("personalInfo.birthplace", place).param("title", "会员信息"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			// Row 0 holds the title passed as a parameter, and the data starts at row 2 with the
			// name in column 1.
			Assert.assertEquals("会员信息", sh.getRow(0).getCell(0).getStringCellValue());
			Assert.assertEquals(n1, sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals("111", sh.getRow(2).getCell(4).getStringCellValue());
			Assert.assertEquals("1940-05-06", sh.getRow(2).getCell(5).getStringCellValue());
			Assert.assertEquals(n2, sh.getRow(3).getCell(1).getStringCellValue());
			Assert.assertEquals("女", sh.getRow(3).getCell(2).getStringCellValue());
			// A missing row 4 shows the export holds exactly the two members found by birthplace.
			Assert.assertNull(sh.getRow(4));
		}
	}
}
