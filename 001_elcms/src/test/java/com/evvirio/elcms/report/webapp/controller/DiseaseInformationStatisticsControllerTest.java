/*
 * Checks the disease statistics cross table and its workbook. Three members of a new building get
 * disease histories for two newly named diseases, and the member marked Died must not be counted.
 * The test finds each disease's row by scanning every cell for both the building name and the
 * disease name. It then checks the total column and the matching row of the exported sheet.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Members' diseases counted by disease and building: diseases through /api/disease/add,
 * /api/diseasedetail/save and /api/diseasehistory/add for members made through /api/member/save in
 * a room made through /api/room/save; the crossed table with its total column, and the workbook
 * (template report/webapp/excel/diseaseInformationStatistics.xlsx).
 */
public class DiseaseInformationStatisticsControllerTest extends ReportTestBase {

	@Test
	public void diseasesAreCountedPerBuildingAndExported() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("疾病楼"), d1 = unique("高血压"), d2 = unique("糖尿病");
		long sign = signing(room(s, building(bname), unique("R")));
		long m1 = member(s, sign, unique("甲")), m2 = member(s, sign, unique("乙")), m3 = member(s, sign, unique("丙"), "status", "Died");
		long p1 = diseaseDetail(s, d1), p2 = diseaseDetail(s, d2);
		diseaseHistory(s, m1, p1);
		diseaseHistory(s, m2, p1);
		diseaseHistory(s, m3, p1); // died: not counted
		diseaseHistory(s, m1, p2);

		JsonNode r = json(mvc.perform(get("/api/report/diseaseInformationStatistics").session(s)).andExpect(status().isOk()).andReturn());
		JsonNode cols = r.get("colHeaders");
		// The last column header is the total column.
		Assert.assertEquals("合计", cols.get(cols.size() - 1).get("name").asText());
		JsonNode row1 = null, row2 = null;
		// A row can hold null cells, so they are skipped before building is read.
		for (JsonNode row : r.get("data"))
			for (JsonNode c : row)
				if (!c.isNull() && bname.equals(c.get("building").asText())) {
					if (d1.equals(c.get("name").asText()))
						row1 = row;
					if (d2.equals(c.get("name").asText()))
						row2 = row;
				}
		Assert.assertNotNull(r.toString(), row1);
		Assert.assertNotNull(row2);
		// one building holds each disease, so the total equals its cell
		Assert.assertEquals(2, row1.get(row1.size() - 1).get("count").asInt());
		Assert.assertEquals(1, row2.get(row2.size() - 1).get("count").asInt());

		byte[] xlsx = mvc.perform(get("/api/report/diseaseInformationStatisticstoExcel").session(s)).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsByteArray();
		DataFormatter f = new DataFormatter();
		String found = null;
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			// Row 1, cell 0 holds the disease column header.
			Assert.assertEquals("疾病", wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
			// Scans every row for d1. Cell 1 must hold the building name and cell 2 the count,
			// giving bname/2.
			for (Row row : wb.getSheetAt(0))
				if (d1.equals(f.formatCellValue(row.getCell(0))))
					found = f.formatCellValue(row.getCell(1)) + "/" + f.formatCellValue(row.getCell(2));
		}
		Assert.assertEquals(bname + "/2", found);
	}
}
