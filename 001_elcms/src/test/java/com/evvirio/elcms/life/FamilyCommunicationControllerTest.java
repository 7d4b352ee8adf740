/*
 * The test records two talks for member a of a new building, one now by phone and one 40 days ago
 * in person; member b of the same building gets none. It checks queries by member, by a week-long
 * window and by free-text search, and an update made through save. It then checks the building's
 * count, detail list and Excel sheet of members not talked with in that window, and the building's
 * full sheet of talks. The workbook helper runs a request and parses the response bytes as an XLSX
 * workbook. Deleting the phone talk leaves both members without a talk in the window, so the count
 * goes from 1 to 2.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Talks with members' families: recorded, found by member and period and by search, changed,
 * deleted; per building, the members nobody has talked with, counted, listed and in Excel, and the
 * talks of the building in Excel.
 */
public class FamilyCommunicationControllerTest extends HappinessTestBase {

	/**
	 * Reads the whole response body as bytes and opens it with POI, which fails if the body is not
	 * a valid XLSX file.
	 */
	private XSSFWorkbook workbook(MockHttpServletRequestBuilder request, MockHttpSession s) throws Exception {
		byte[] bytes = mvc.perform(request.session(s)).andReturn().getResponse().getContentAsByteArray();
		return new XSSFWorkbook(new ByteArrayInputStream(bytes));
	}

	@Test
	public void talksAreRecordedQueriedExportedAndDeleted() throws Exception {
		String buildingName = unique("沟通楼");
		long building = building(buildingName);
		MockHttpSession admin = admin();
		String nameA = unique("甲"), nameB = unique("乙");
		String roomA = unique("1"), roomB = unique("2");
		long a = member(nameA, room(building, roomA)), b = member(nameB, room(building, roomB));
		// Sets the birthday and sex of both members directly in the table; sex 1 comes back below
		// as the label in the detail list.
		jdbc.update("update bd_personalinfo set birthday = '1940-05-01', sex = 1 where pkPersonalInfo in"
				+ " (select pkPersonalInfo from mem_member where pkMember in (?, ?))", a, b);
		Date now = new Date();
		// The talk time is sent as epoch milliseconds.
		long phone = pk(post("/api/familycommunication/save").param("member", String.valueOf(a)).param("dependentName", "张小明")
				.param("nexus", "儿子").param("communicater", "1").param("manner", "Phone").param("content", "身体很好")
				.param("communicationTime", String.valueOf(now.getTime())), admin, "$.pkFamilyCommunication");
		long meet = pk(post("/api/familycommunication/save").param("member", String.valueOf(a)).param("dependentName", "张小红")
				.param("nexus", "女儿").param("manner", "Meet").param("content", "探望")
				.param("communicationTime", String.valueOf(DateUtils.addDays(now, -40).getTime())), admin,
				"$.pkFamilyCommunication");

		// A window from seven days back to one day ahead holds the phone talk made now but not the
		// talk from 40 days back.
		String since = String.valueOf(DateUtils.addDays(now, -7).getTime()), until = String.valueOf(DateUtils.addDays(now, 1).getTime());
		mvc.perform(get("/api/familycommunication/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].pkFamilyCommunication", containsInAnyOrder((int) phone, (int) meet)));
		mvc.perform(get("/api/familycommunication/query").session(admin).param("member", String.valueOf(a))
				.param("communicationTime", since).param("communicationTimeEnd", until))
				.andExpect(jsonPath("$[*].pkFamilyCommunication", containsInAnyOrder((int) phone)));
		// Searches by a dependent's name; hasItem is used because other rows may match as well.
		mvc.perform(get("/api/familycommunication/search").session(admin).param("s", "张小红"))
				.andExpect(jsonPath("$[*].pkFamilyCommunication", hasItem((int) meet)));

		// Changes the manner and content of the older talk; the new content shows up in the
		// building's talk sheet below.
		mvc.perform(ref(post("/api/familycommunication/save"), "", "life_familycommunication", "pkFamilyCommunication", meet)
				.session(admin).param("member", String.valueOf(a)).param("dependentName", "张小红").param("nexus", "女儿")
				.param("manner", "Other").param("content", "视频通话")
				.param("communicationTime", String.valueOf(DateUtils.addDays(now, -40).getTime())))
				.andExpect(jsonPath("$.content").value("视频通话"));

		// in the last week only b's family was not talked with
		String inBuilding = "member.memberSigning.room.building";
		// Only b has no talk in the window, so the body is the plain number 1.
		mvc.perform(get("/api/familycommunication/queryUncommunictionMember").session(admin)
				.param(inBuilding, String.valueOf(building)).param("communicationTime", since)
				.param("communicationTimeEnd", until)).andExpect(content().string("1"));
		// Each member without a talk is named as room, hyphen and name, and sex 1 is shown as the
		// label asserted.
		mvc.perform(get("/api/familycommunication/queryUncommunictionMemberDetail").session(admin)
				.param(inBuilding, String.valueOf(building)).param("communicationTime", since)
				.param("communicationTimeEnd", until))
				.andExpect(jsonPath("$[*].name", containsInAnyOrder(roomB + "-" + nameB)))
				.andExpect(jsonPath("$[0].sex").value("女"));
		// Row 0 holds the title and row 2 the single member, with the name in column 1, so the
		// last row index is 2.
		try (XSSFWorkbook wb = workbook(get("/api/familycommunication/queryUncommunictionMemberDetailToexcel")
				.param(inBuilding, String.valueOf(building)).param("communicationTime", since)
				.param("communicationTimeEnd", until), admin)) {
			Sheet sheet = wb.getSheetAt(0);
			assertEquals("未沟通家属明细", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals(roomB + "-" + nameB, sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals(2, sheet.getLastRowNum());
		}
		// Without a window both of a's talks count: row 0 is a title that starts with the building
		// name, and rows 2 and 3 hold one talk each, with the member name in column 1 and the
		// content in column 7, in either order.
		try (XSSFWorkbook wb = workbook(get("/api/familycommunication/toexcel").param(inBuilding, String.valueOf(building)), admin)) {
			Sheet sheet = wb.getSheetAt(0);
			assertEquals(true, sheet.getRow(0).getCell(0).getStringCellValue().startsWith(buildingName));
			assertEquals(3, sheet.getLastRowNum());
			java.util.Set<String> contents = new java.util.HashSet<String>();
			for (int i = 2; i <= 3; i++) {
				assertEquals(nameA, sheet.getRow(i).getCell(1).getStringCellValue());
				contents.add(sheet.getRow(i).getCell(7).getStringCellValue());
			}
			assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("身体很好", "视频通话")), contents);
		}

		// With the phone talk deleted, a has no talk in the window either, so two members have
		// none.
		mvc.perform(post("/api/familycommunication/" + phone + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/familycommunication/queryUncommunictionMember").session(admin)
				.param(inBuilding, String.valueOf(building)).param("communicationTime", since)
				.param("communicationTimeEnd", until)).andExpect(content().string("2"));
	}
}
