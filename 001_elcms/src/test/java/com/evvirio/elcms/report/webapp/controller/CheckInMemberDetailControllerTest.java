/*
 * Drives the checked-in member detail report end to end through MockMvc. It makes one building,
 * two rooms with signings and one member in each, links each signing to its own card with jdbc,
 * and then reads the report filtered by building, by card type and by member status. It also
 * checks the free-text query, the day-level count and the Excel export of one signing. Every
 * request shares the records made at the start, so later checks depend on those rows. The export
 * needs a new admin() session, because the building belongs to the administrator only after a
 * fresh sign-in.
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
 * Checked-in members in detail: rooms through /api/room/save, members through /api/member/save;
 * membership cards and signings come from the sales flow and are inserted with jdbc. The
 * workbook fills report/webapp/excel/checkinmemberdetail.xlsx.
 */
public class CheckInMemberDetailControllerTest extends ReportTestBase {

	@Test
	public void checkedInMembersAreListedSearchedCountedAndExported() throws Exception {
		MockHttpSession s = admin();
		long b = building(unique("明细楼"));
		String r1 = unique("A"), r2 = unique("B"), card1 = unique("K"), card2 = unique("K");
		// card(...) returns a pair: index 1 is the card, written into each signing below, and
		// index 0 is the card type, used later as the cardType filter.
		long[] c1 = card(card1), c2 = card(card2);
		// The signing amounts come back as text with trailing zeros dropped, so 1000.0 shows as
		// "1000" and 1200.5 as "1200.5" in the rows checked below.
		long s1 = signing(room(s, b, r1), 1000.0), s2 = signing(room(s, b, r2), 1200.5);
		// Without this link the card column would be empty, and neither the card-type filter nor
		// the search by card number could find these members.
		jdbc.update("update sale_membersigning set pkMemberShipCard = ? where pkMemberSigning = ?", c1[1], s1);
		jdbc.update("update sale_membersigning set pkMemberShipCard = ? where pkMemberSigning = ?", c2[1], s2);
		String n1 = unique("甲"), n2 = unique("乙");
		member(s, s1, n1, "sex", "Female");
		// Only the second member is Out, so the memberStatus filter later has to keep exactly one
		// of the two rows.
		member(s, s2, n2, "sex", "Male", "status", "Out");

		// Both date columns of each row are expected to equal today in yyyy-MM-dd form, because
		// the signings and members are created during this run.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The report window is now ± 3600000 ms (one hour), which is wide enough to take in
		// records made moments earlier.
		long now = System.currentTimeMillis();
		JsonNode r = json(mvc.perform(get("/api/report/checkinmemberdetail").session(s).param("orderBy", "houseNo")
				.param("building", String.valueOf(b)).param("startDate", String.valueOf(now - 3600000)).param("endDate", String.valueOf(now + 3600000)))
				.andExpect(status().isOk()).andReturn());
		// Filtered to the new building, only the two members come back. Ordering by houseNo is
		// what puts r1's row before r2's.
		Assert.assertEquals(r.toString(), 2, r.get("body").size());
		// Columns in order: name, sex, member status, room, card number, two dates, the signing
		// amount and the check-in state.
		Assert.assertEquals("[\"" + n1 + "\",\"女\",\"正常\",\"" + r1 + "\",\"" + card1 + "\",\"" + today + "\",\"" + today + "\",\"1000\",\"已入住\"]",
				r.get("body").get(0).toString());
		Assert.assertEquals("[\"" + n2 + "\",\"男\",\"外出\",\"" + r2 + "\",\"" + card2 + "\",\"" + today + "\",\"" + today + "\",\"1200.5\",\"已入住\"]",
				r.get("body").get(1).toString());
		// by card type and by member status
		r = json(mvc.perform(get("/api/report/checkinmemberdetail").session(s).param("orderBy", "checkInDate").param("cardType", String.valueOf(c2[0]))
				.param("startDate", String.valueOf(now - 3600000)).param("endDate", String.valueOf(now + 3600000))).andReturn());
		// The filter is c2's card type with no building filter. Only the second signing carries
		// c2's card, so one row is expected.
		Assert.assertEquals(r.toString(), 1, r.get("body").size());
		Assert.assertEquals(n2, r.get("body").get(0).get(0).asText());
		r = json(mvc.perform(get("/api/report/checkinmemberdetail").session(s).param("orderBy", "houseNo").param("building", String.valueOf(b))
				.param("memberStatus", "Out").param("startDate", String.valueOf(now - 3600000)).param("endDate", String.valueOf(now + 3600000))).andReturn());
		// Building plus memberStatus Out leaves only the second member.
		Assert.assertEquals(r.toString(), 1, r.get("body").size());

		// searched by card number, room number or name
		r = json(mvc.perform(get("/api/report/checkinmemberdetailquery").session(s).param("s", card1)).andReturn());
		// The query endpoint takes a single search text s. Card1 belongs only to the first
		// signing.
		Assert.assertEquals(r.toString(), 1, r.get("body").size());
		Assert.assertEquals(n1, r.get("body").get(0).get(0).asText());
		// Searching by room number r2 has to find the second member.
		Assert.assertEquals(n2, json(mvc.perform(get("/api/report/checkinmemberdetailquery").session(s).param("s", r2)).andReturn())
				.get("body").get(0).get(0).asText());

		// both bounds are cut to the day, so the end is the next day
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + 86400000L));
		// This endpoint takes plain yyyy-MM-dd strings and answers with a bare integer body. The
		// count is checked as at least 2 because other records in the database may also fall on
		// today.
		int count = Integer.parseInt(mvc.perform(get("/api/report/checkinmemberdetail/count").session(s).param("start", today).param("end", tomorrow))
				.andReturn().getResponse().getContentAsString());
		Assert.assertTrue(count >= 2);

		s = admin(); // the new building is among the administrator's from this sign-in on
		// The export is limited to signing s1, so only the first member may appear in it.
		byte[] xlsx = mvc.perform(get("/api/checkinmemberdetail/toexcel").session(s).param("memberSigning", String.valueOf(s1)))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sh = wb.getSheetAt(0);
			// The title cell ends with a household count of 1 and a total of 1 person, with the
			// text of row 1, cell 1 spliced between them.
			Assert.assertTrue(sh.getRow(0).getCell(0).getStringCellValue(), sh.getRow(0).getCell(0).getStringCellValue().endsWith("户数：1户,"
					+ sh.getRow(1).getCell(1).getStringCellValue() + "总数：1人"));
			// Data starts at row 2: the name is in cell 1, then the room, the card number and the
			// date in cells 2 to 4.
			Assert.assertEquals(n1, sh.getRow(2).getCell(1).getStringCellValue());
			Assert.assertEquals(r1, sh.getRow(2).getCell(2).getStringCellValue());
			Assert.assertEquals(card1, sh.getRow(2).getCell(3).getStringCellValue());
			Assert.assertEquals(today, sh.getRow(2).getCell(4).getStringCellValue());
			// A missing row 3 shows that the other signing's member was not exported.
			Assert.assertNull(sh.getRow(3));
		}

		// orderBy is required. Without it, the error is reported as exMessage in the JSON body.
		mvc.perform(get("/api/report/checkinmemberdetail").session(s).param("startDate", "0").param("endDate", "1"))
				.andExpect(jsonPath("$.exMessage").value("Required String parameter 'orderBy' is not present"));
	}
}
