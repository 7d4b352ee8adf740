/*
 * Drives the praise endpoints through MockMvc as an administrator. The first test saves two
 * praises for two members, of whom only the first is given a room in a new building. It checks the
 * period-and-building query, the synopsis query and the search, then rewrites the first record's
 * involvePerson. The export is read back with Apache POI before the second record is deleted. The
 * second test exports with a building but no receiveDate range and still expects its one record.
 */
package com.evvirio.elcms.life;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.happiness.HappinessTestBase;

/**
 * Praise received from members: recorded, found by period and by the building of the members
 * and by search, changed, exported to Excel for a building and a period, deleted.
 */
public class PraiseControllerTest extends HappinessTestBase {

	@Test
	public void praiseIsRecordedQueriedExportedAndDeleted() throws Exception {
		// A building of its own per test keeps other runs' praises out of the building filter and
		// the export.
		long building = building(unique("表扬楼"));
		String roomNo = unique("6");
		MockHttpSession admin = admin();
		String nameA = unique("甲"), synopsisA = unique("服务周到"), synopsisB = unique("饭菜可口");
		// b is created with no room, so b's praise cannot match the building filter.
		long a = member(nameA, room(building, roomNo)), b = member(unique("乙"));
		long first = pk(post("/api/praise/save").param("members", String.valueOf(a)).param("involvePerson", "王护士")
				.param("synopsis", synopsisA).param("praiseType", "PraiseLetter").param("receiveDate", "2031-5-10")
				.param("content", "感谢"), admin, "$.pkPraise");
		long second = pk(post("/api/praise/save").param("members", String.valueOf(b)).param("involvePerson", "李厨师")
				.param("synopsis", synopsisB).param("praiseType", "Pennants").param("receiveDate", "2031-5-12"), admin, "$.pkPraise");

		// Both dates fall in May 2031, but only first belongs to a member of the building, so
		// containsInAnyOrder must see exactly that key.
		mvc.perform(get("/api/praise/query").session(admin).param("receiveDate", "2031-5-1").param("receiveDateEnd", "2031-5-31")
				.param("pkBuilding", String.valueOf(building)))
				.andExpect(jsonPath("$[*].pkPraise", containsInAnyOrder((int) first)));
		// synopsisB is unique to this run, so the synopsis filter alone must return exactly
		// second.
		mvc.perform(get("/api/praise/query").session(admin).param("synopsis", synopsisB))
				.andExpect(jsonPath("$[*].pkPraise", containsInAnyOrder((int) second)));
		mvc.perform(get("/api/praise/search").session(admin).param("s", synopsisA))
				.andExpect(jsonPath("$[*].pkPraise", hasItem((int) first)));

		// Saved through ref with the first record's table and key; the export below shows the new
		// involvePerson in first's row, so the record itself was changed.
		mvc.perform(ref(post("/api/praise/save"), "", "life_praise", "pkPraise", first).session(admin)
				.param("members", String.valueOf(a)).param("involvePerson", "王护士、张护工").param("synopsis", synopsisA)
				.param("praiseType", "PraiseLetter").param("receiveDate", "2031-5-10"))
				.andExpect(jsonPath("$.involvePerson").value("王护士、张护工"));

		// Same building and period as the query above, so the sheet should hold only first.
		byte[] xlsx = mvc.perform(get("/api/praise/toexcel").session(admin).param("receiveDate", "2031-5-1")
				.param("receiveDateEnd", "2031-5-31").param("pkBuilding", String.valueOf(building)))
				.andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// The title cell carries the period with the 2031-5-1 and 2031-5-31 inputs padded to
			// 2031-05-01 and 2031-05-31.
			assertEquals("表扬信 2031-05-01~2031-05-31", sheet.getRow(0).getCell(0).getStringCellValue());
			// getLastRowNum is zero-based, so 2 means rows 0 to 2 exist and the single data row is
			// row 2.
			assertEquals(2, sheet.getLastRowNum());
			Row row = sheet.getRow(2);
			assertEquals("2031-05-10", row.getCell(1).getStringCellValue());
			assertEquals(synopsisA, row.getCell(2).getStringCellValue());
			assertEquals("王护士、张护工", row.getCell(3).getStringCellValue());
			// Cell 6 holds the label of the praise type, not the PraiseLetter key that was sent.
			assertEquals("表扬信", row.getCell(6).getStringCellValue());
			// Cell 7 joins the room number and the member name with nothing between them.
			assertEquals(roomNo + nameA, row.getCell(7).getStringCellValue());
		}

		// The delete is checked by its message and then by counting the row in life_praise.
		mvc.perform(post("/api/praise/" + second + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from life_praise where pkPraise = ?", second));
	}

	@Test
	public void praiseIsExportedWithoutAPeriod() throws Exception {
		long building = building(unique("表扬楼"));
		MockHttpSession admin = admin();
		String synopsis = unique("服务周到");
		long a = member(unique("甲"), room(building, unique("6")));
		pk(post("/api/praise/save").param("members", String.valueOf(a)).param("involvePerson", "王护士")
				.param("synopsis", synopsis).param("praiseType", "PraiseLetter").param("receiveDate", "2031-5-10"), admin, "$.pkPraise");

		// No receiveDate or receiveDateEnd is sent, only the building.
		byte[] xlsx = mvc.perform(get("/api/praise/toexcel").session(admin).param("pkBuilding", String.valueOf(building)))
				.andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// A missing period does not empty the export: the one data row is still at index 2.
			assertEquals(2, sheet.getLastRowNum());
			assertEquals(synopsis, sheet.getRow(2).getCell(2).getStringCellValue());
		}
	}
}
