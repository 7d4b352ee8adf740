/*
 * Saves two customers that share one fresh origin, then checks that each query, search and the
 * Excel export tells them apart by their fields. Because both carry the same origin, the
 * option-cells query can expect exactly two rows and the sheet exactly two data rows. Each step
 * only reads what the two saves stored, so the reads can run in any order after them.
 */
package com.evvirio.elcms.sale;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Customers: a new one starts as a prospect; queried, searched, picked by how often they were
 * called back, exported with their addresses.
 */
public class CustomerControllerTest extends CheckInTestBase {

	@Test
	public void customersAreSavedQueriedAndExported() throws Exception {
		MockHttpSession admin = admin();
		String origin = unique("报纸"), first = unique("cust"), second = unique("cust");
		// The status sent here is CheckIn, yet the next query expects Purpose, so the value sent
		// on save is not the one stored.
		long pk = pk(mvc.perform(post("/api/customer/save").session(admin).param("name", first).param("origin", origin).param("custSex", "FEMALE")
				.param("mobilePhone", "13900000001").param("sAddress", "长寿路8号").param("sPostcode", "200060").param("intention", "Like")
				.param("status", "CheckIn").param("returnCount", "5").param("lastReturnDate", "2026-12-05")), "pkCustomer");
		// The second customer has no phone, address or call-back date, and a call-back count of
		// zero. That zero count is what makes the returnCountFlag 0 query pick it.
		long other = pk(mvc.perform(post("/api/customer/save").session(admin).param("name", second).param("origin", origin).param("custSex", "MALE")
				.param("intention", "General").param("returnCount", "0")), "pkCustomer");
		mvc.perform(get("/api/customer/query").session(admin).param("pkCustomer", String.valueOf(pk))).andExpect(jsonPath("$[0].status.key").value("Purpose"));

		// Both customers share the origin, but only the first has intention Like, so the second
		// must drop out.
		mvc.perform(get("/api/customer/query").session(admin).param("origin", origin).param("intention", "Like"))
				.andExpect(jsonPath("$[*].name", hasItem(first))).andExpect(jsonPath("$[*].name", not(hasItem(second))));
		// The search by the second name must not also hit the first, so the two names from unique
		// must not contain one another.
		mvc.perform(get("/api/customer/search").session(admin).param("s", second))
				.andExpect(jsonPath("$[*].pkCustomer", hasItem((int) other))).andExpect(jsonPath("$[*].pkCustomer", not(hasItem((int) pk))));
		mvc.perform(get("/api/customer/autocompletequery").session(admin).param("s", first)).andExpect(jsonPath("$[*].pkCustomer", hasItem((int) pk)));
		// called back more than three times, in the period
		mvc.perform(get("/api/customer/queryreturn").session(admin).param("returnCountFlag", "2").param("lastReturnDate", "2026-12-01")
				.param("lastReturnDateEnd", "2026-12-31")).andExpect(jsonPath("$[*].pkCustomer", hasItem((int) pk)))
				.andExpect(jsonPath("$[*].pkCustomer", not(hasItem((int) other))));
		// Flag 0 picks the customer with a call-back count of 0 and leaves out the one with 5.
		mvc.perform(get("/api/customer/queryreturn").session(admin).param("returnCountFlag", "0"))
				.andExpect(jsonPath("$[*].pkCustomer", hasItem((int) other))).andExpect(jsonPath("$[*].pkCustomer", not(hasItem((int) pk))));
		// An empty optionCells with this visit type still returns both customers of the origin.
		mvc.perform(get("/api/customer/queryInOptionCells").session(admin).param("origin", origin).param("optionCells", "")
				.param("visitType", "VisitRecordTrack")).andExpect(jsonPath("$.length()").value(2));

		// The response is a workbook, not JSON, so it is taken as raw bytes and parsed with POI.
		byte[] xlsx = mvc.perform(get("/api/customer/toexcel").session(admin).param("origin", origin)).andReturn().getResponse().getContentAsByteArray();
		try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet sheet = wb.getSheetAt(0);
			// getLastRowNum is zero-based, so 3 means rows 0 to 3. Rows 0 and 1 come before the
			// data, and rows 2 and 3 hold the two customers.
			Assert.assertEquals(3, sheet.getLastRowNum());
			for (int r = 2; r <= 3; r++) {
				Row row = sheet.getRow(r);
				// The test does not fix the order of the customers in the sheet, so each row is
				// matched by the name in column 1.
				if (first.equals(row.getCell(1).getStringCellValue())) {
					// The sex is exported as its Chinese label: FEMALE as 女 and, below, MALE as 男.
					// The address sent on save is in column 4.
					Assert.assertEquals("女", row.getCell(2).getStringCellValue());
					Assert.assertEquals("长寿路8号", row.getCell(4).getStringCellValue());
				} else {
					Assert.assertEquals(second, row.getCell(1).getStringCellValue());
					Assert.assertEquals("男", row.getCell(2).getStringCellValue());
				}
			}
		}
	}
}
