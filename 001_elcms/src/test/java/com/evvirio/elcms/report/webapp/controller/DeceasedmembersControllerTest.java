/*
 * Checks the deceased members report and its export. One building, room and signing hold two
 * members. The signing is given a card and a check-in contract through jdbc, because confirming a
 * death acts on them. Both deaths are registered on one random day, and a second registration is
 * refused. The report stays empty until one death is confirmed. After that it lists only that
 * member, with name, sex, room, cause and an age worked out from the birthday.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.util.Random;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Deceased members of a period, from deaths registered and confirmed through
 * /api/deceasedmemberregistration/save and /confirm for members made through /api/member/save; the
 * workbook fills report/webapp/excel/deceasedmembers.xlsx. The deaths are dated on a day of the
 * 19th century that no other run uses, so the period holds only this test's records.
 */
public class DeceasedmembersControllerTest extends ReportTestBase {

	@Test
	public void confirmedDeathsOfThePeriodAreListedAndExported() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("过世楼"));
		String number = unique("R");
		long sign = signing(room(s, b, number));
		// the signing's card and its contract (sales data): confirming a death checks the member out
		long card = card(unique("K"))[1];
		jdbc.update("update sale_membersigning set pkMemberShipCard = ? where pkMemberSigning = ?", card, sign);
		// The contract is given only a check-in type and status; the contract_card row below ties
		// it to the signing's card.
		long contract = insert("insert into sale_membershipcontract (checkInType, status) values ('CheckIn', 'Normal')");
		jdbc.update("insert into sale_contract_card (pkContract, pkMembershipCard) values (?, ?)", contract, card);
		String n1 = unique("甲"), n2 = unique("乙");
		long m1 = member(s, sign, n1, "sex", "Female", "birthday", "1930-2-2"), m2 = member(s, sign, n2, "sex", "Male", "birthday", "1931-3-3");
		s = admin(); // the new building is the administrator's from this sign-in on
		// The year is 1801 to 1898, the month 01 to 09 and the day 10 to 18, so the string is
		// always a valid date, such as 1850-03-14. It is used both as the death date and as the
		// report's start and end.
		String day = (1801 + new Random().nextInt(98)) + "-0" + (1 + new Random().nextInt(9)) + "-1" + new Random().nextInt(9);
		for (long m : new long[] { m1, m2 })
			mvc.perform(post("/api/deceasedmemberregistration/save").session(s).param("member", String.valueOf(m)).param("deceasedDate", day)
					.param("diedPlace", "医院").param("causes", "心衰")).andExpect(jsonPath("$.msg").value("操作成功"));
		// m1 is already registered, so a second registration for m1 is refused.
		mvc.perform(post("/api/deceasedmemberregistration/save").session(s).param("member", String.valueOf(m1)).param("deceasedDate", day))
				.andExpect(jsonPath("$.msg").value("该会员已登记过世"));
		// not confirmed yet: not listed
		Assert.assertEquals(0, json(mvc.perform(get("/api/report/deceasedmembers").session(s).param("start", day).param("end", day)).andReturn()).size());

		// The registration key is looked up by member so that m1's death alone can be confirmed.
		Long pk1 = jdbc.queryForObject("select pkDeceasedMemberRegistration from health_deceasedmemberregistration where pkMember = ?", Long.class, m1);
		mvc.perform(post("/api/deceasedmemberregistration/confirm").session(s).param("pks", String.valueOf(pk1))).andExpect(status().isOk());
		JsonNode list = json(mvc.perform(get("/api/report/deceasedmembers").session(s).param("start", day).param("end", day))
				.andExpect(status().isOk()).andReturn());
		// Only m1 is confirmed, so the list holds exactly one entry.
		Assert.assertEquals(list.toString(), 1, list.size());
		Assert.assertEquals(n1, list.get(0).get("name").asText());
		Assert.assertEquals("女", list.get(0).get("sex").asText());
		Assert.assertEquals(number, list.get(0).get("number").asText());
		Assert.assertEquals("心衰", list.get(0).get("causes").asText());
		// Age is the current year minus 1930, minus one more if today's MMdd sorts before 0202.
		// For example, on January 15th of year Y the expected age is Y minus 1931.
		Assert.assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1930
				- (new java.text.SimpleDateFormat("MMdd").format(new java.util.Date()).compareTo("0202") < 0 ? 1 : 0), list.get(0).get("age").asInt());

		byte[] xlsx = mvc.perform(get("/api/report/deceasedmembers/toexcel").session(s).param("start", day).param("end", day))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			// Data starts at row 2, with the name in cell 1 and the place of death in cell 5. A
			// missing row 3 shows that m2, who is unconfirmed, is left out.
			Assert.assertEquals(n1, sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals("医院", sh.getRow(2).getCell(5).getStringCellValue());
			Assert.assertNull(sh.getRow(3));
		}

		// end is required. Without it, the missing-parameter message comes back as exMessage.
		mvc.perform(get("/api/report/deceasedmembers").session(s).param("start", day))
				.andExpect(jsonPath("$.exMessage").value("Required Date parameter 'end' is not present"));
	}
}
