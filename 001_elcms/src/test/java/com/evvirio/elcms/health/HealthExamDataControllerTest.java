/*
 * Checks the health reading endpoints with two members and two reading types. Readings are dated
 * in a random year from 2100 to 2899, so that period filters and the export see only what the test
 * adds. The first test saves three readings and queries them by member, by type, by period with a
 * value1 range, and by member name with and without allowDeleData. It then reads the Excel export
 * through rows() and row() and deletes one reading. The second test checks the type query with no
 * value1 range.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Members' health readings: recorded, queried by member, type and period, found by name, exported
 * for a period, deleted; the latest per basic type is shown for a member.
 */
public class HealthExamDataControllerTest extends HealthTestBase {

	@Test
	public void readingsAreRecordedQueriedExportedAndDeleted() throws Exception {
		// Unique names keep the name search and the export rows apart from other members.
		String nameA = unique("a读数"), nameB = unique("b读数");
		long a = member(nameA, null), b = member(nameB, null);
		MockHttpSession admin = admin();
		long pressure = pk(post("/api/healthexamdatatype/save").param("name", unique("血压")).param("name1", "收缩压")
				.param("name2", "舒张压").param("inputNumeric1", "true"), admin, "$.pkHealthExamDataType");
		long sugar = pk(post("/api/healthexamdatatype/save").param("name", unique("血糖")).param("name1", "空腹"), admin,
				"$.pkHealthExamDataType");
		// a period of its own, far ahead, so that only these readings fall in it
		int year = 2100 + ThreadLocalRandom.current().nextInt(800);
		// d1 and d2 both fall in March of the chosen year, inside the period ending on the 31st
		// used below.
		String d1 = year + "-03-01", d2 = year + "-03-05";
		// The first reading, pressure 130 over 85, marked High and entered by hand, is the one
		// deleted at the end.
		long first = pk(post("/api/healthexamdata/save").param("member", String.valueOf(a)).param("type", String.valueOf(pressure))
				.param("value1", "130").param("value2", "85").param("valueStatus1", "High").param("source", "Manual")
				.param("createDate", d1).param("recordDate", d1), admin, "$.pkHealthExamData");
		pk(post("/api/healthexamdata/save").param("member", String.valueOf(a)).param("type", String.valueOf(sugar))
				.param("value1", "5.6").param("source", "Device").param("createDate", d2).param("recordDate", d2), admin,
				"$.pkHealthExamData");
		pk(post("/api/healthexamdata/save").param("member", String.valueOf(b)).param("type", String.valueOf(pressure))
				.param("value1", "118").param("value2", "76").param("source", "Device").param("createDate", d2)
				.param("recordDate", d2), admin, "$.pkHealthExamData");

		// Member a has a pressure and a sugar reading; their order is not asserted.
		mvc.perform(get("/api/healthexamdata/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].value1", containsInAnyOrder("130", "5.6")));
		mvc.perform(get("/api/healthexamdata/query").session(admin).param("member", String.valueOf(a))
				.param("pkHealthExamDataTypes", String.valueOf(pressure))).andExpect(jsonPath("$[*].value1", contains("130")));
		// value1 from 90 to 125 keeps b's 118 and drops a's 130, though both share the type and
		// period.
		mvc.perform(get("/api/healthexamdata/healthexamdataquery").session(admin).param("type.pkHealthExamDataType", String.valueOf(pressure))
				.param("createDate", d1).param("createDateEnd", year + "-03-31").param("value1", "90").param("value1End", "125"))
				.andExpect(jsonPath("$[*].value1", contains("118")));
		// With allowDeleData true only a's Device reading, 5.6, comes back; without it, as below,
		// the Manual 130 comes back too.
		mvc.perform(get("/api/healthexamdata/querydevice").session(admin).param("s", nameA).param("allowDeleData", "true"))
				.andExpect(jsonPath("$[*].value1", contains("5.6")));
		mvc.perform(get("/api/healthexamdata/querydevice").session(admin).param("s", nameA))
				.andExpect(jsonPath("$[*].value1", containsInAnyOrder("5.6", "130")));

		// The export comes back as text rows of its first sheet.
		List<List<String>> sheet = rows(get("/api/healthexamdata/toExcel").param("type", String.valueOf(pressure))
				.param("createDate", d1).param("createDateEnd", year + "-03-31"), admin);
		// The second row's second cell gives the period as start and end joined by a separator.
		Assert.assertEquals(d1 + "至" + year + "-03-31", sheet.get(1).get(1));
		// row() finds a row by its sequence number; its first six cells hold the number, the name
		// twice, both values and the date.
		Assert.assertEquals(Arrays.asList("1", nameA, nameA, "130", "85", d1), row(sheet, "1").subList(0, 6));
		// The export covers only the pressure type, so a's sugar reading is absent and b's reading
		// is number 2.
		Assert.assertEquals(Arrays.asList("2", nameB, nameB, "118", "76", d2), row(sheet, "2").subList(0, 6));

		mvc.perform(post("/api/healthexamdata/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// After deleting the 130 reading, only a's sugar reading is left.
		mvc.perform(get("/api/healthexamdata/query").session(admin).param("member", String.valueOf(a)))
				.andExpect(jsonPath("$[*].value1", contains("5.6")));
	}

	@Test
	public void readingsOfATypeAreQueriedWithoutAValueRange() throws Exception {
		long a = member(unique("c读数"), null);
		MockHttpSession admin = admin();
		long pressure = pk(post("/api/healthexamdatatype/save").param("name", unique("血压")).param("name1", "收缩压"), admin,
				"$.pkHealthExamDataType");
		// A year of its own again, so only this reading falls on d1.
		String d1 = (2100 + ThreadLocalRandom.current().nextInt(800)) + "-03-01";
		pk(post("/api/healthexamdata/save").param("member", String.valueOf(a)).param("type", String.valueOf(pressure))
				.param("value1", "130").param("source", "Manual").param("createDate", d1).param("recordDate", d1), admin,
				"$.pkHealthExamData");
		// The end bound carries the time 23:59, so a reading dated d1 lies inside the range; no
		// value1 range is sent.
		mvc.perform(get("/api/healthexamdata/healthexamdataquery").session(admin).param("type.pkHealthExamDataType", String.valueOf(pressure))
				.param("createDate", d1).param("createDateEnd", d1 + " 23:59"))
				.andExpect(jsonPath("$[*].value1", contains("130")));
	}
}
