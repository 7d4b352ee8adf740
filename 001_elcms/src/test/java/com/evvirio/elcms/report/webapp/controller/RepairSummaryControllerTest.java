/*
 * Claims two repairs of a new class in a new building on today's date, finishes one, and reads the
 * summary narrowed to that building and class. The finished repair counts once for each row it has
 * in prop_repair_detail, so its figure is read from the database rather than fixed. With showAll
 * set, the per-class claim view is checked, then both views are exported and checked. Finally, a
 * building with no repairs must answer with the 查无数据 message.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.evvirio.elcms.property.model.Repair;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Repair steps of the period per building, repair class and flow status, and claims per class:
 * place, repair class and repairs through /api/place/save, /api/repairclassify/save and
 * /api/repair/save, one carried to its end through /api/repair/adddispatch, confirmend and
 * confirm; the building is inserted with jdbc. Exported to repairsummary.xlsx and
 * repairsummarynobuilding.xlsx.
 */
public class RepairSummaryControllerTest extends ReportTestBase {

	/**
	 * The JSON report and the Excel export both take these parameters, so the day serves as both
	 * start and end, and showAll chooses between the two layouts.
	 */
	private MockHttpServletRequestBuilder req(String path, String day, long b, long cls, boolean showAll) {
		return get(path).param("start", day).param("end", day).param("pkBuildings", String.valueOf(b))
				.param("pkRepairClassifys", String.valueOf(cls)).param("showAll", String.valueOf(showAll));
	}

	@Test
	public void repairsAreSummedPerBuildingAndClassAndExported() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("汇总楼");
		long b = building(bname);
		long place = place(s, b, unique("大厅"));
		String cls = unique("管道");
		long pkClass = repairClass(s, cls);
		Date now = new Date();
		String day = new SimpleDateFormat("yyyy-MM-dd").format(now), time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
		repair(s, place, pkClass, time);
		long done = repair(s, place, pkClass, time);
		finishRepair(s, done);
		// every step of a repair is counted under its present status
		int steps = jdbc.queryForObject("select count(*) from prop_repair_detail where pkRepair = ?", Integer.class, done);
		String unarrange = Repair.FlowStatus.Unarrange.getDisplay(), finish = Repair.FlowStatus.Finish.getDisplay();

		JsonNode cross = json(mvc.perform(req("/api/report/repairsummary", day, b, pkClass, false).session(s)).andExpect(status().isOk()).andReturn());
		Map<String, Integer> mine = new HashMap<>();
		for (JsonNode c : cells(cross))
			if (c.hasNonNull("count"))
				mine.put(c.path("name").asText() + "/" + c.path("type").asText() + "/" + c.path("flowStatus").asText(), c.get("count").asInt());
		Assert.assertEquals(cross.toString(), Integer.valueOf(1), mine.get(bname + "/" + cls + "/" + unarrange));
		Assert.assertEquals(Integer.valueOf(steps), mine.get(bname + "/" + cls + "/" + finish));
		// The class total is the untouched repair (1) plus the finished repair's steps. For
		// example, with 3 steps the total is 4.
		Assert.assertEquals(Integer.valueOf(1 + steps), mine.get(bname + "/" + cls + "/合计"));
		// The building subtotal equals the class total because the query is limited to this one
		// class.
		Assert.assertEquals(Integer.valueOf(1 + steps), mine.get(bname + "/小计/合计"));
		// the last row sums the subtotals
		JsonNode last = cross.get("data").get(cross.get("data").size() - 1);
		Assert.assertEquals("合计", last.get(0).get("name").asText());

		// claims only, per class
		JsonNode all = json(mvc.perform(req("/api/report/repairsummary", day, b, pkClass, true).session(s)).andReturn());
		// findValues collects every count field of the row in order, and both data rows are
		// expected to read the same three figures.
		Assert.assertEquals(all.toString(), "[1, 1, 2]", all.get("data").get(0).findValues("count").toString());
		Assert.assertEquals("[1, 1, 2]", all.get("data").get(1).findValues("count").toString());

		String sheet = sheet(mvc.perform(req("/api/repairsummary/toExcel", day, b, pkClass, false).session(s)).andExpect(status().isOk()).andReturn());
		// The building name followed by the class in adjacent cells shows the export keeps the
		// building column in this layout.
		Assert.assertThat(sheet, Matchers.containsString(bname + "\t" + cls + "\t"));
		Assert.assertThat(sheet, Matchers.containsString("\t" + unarrange + "\t"));
		String byClass = sheet(mvc.perform(req("/api/repairsummary/toExcel", day, b, pkClass, true).session(s)).andExpect(status().isOk()).andReturn());
		// In the per-class export, the class cell is followed by the same three figures as the
		// JSON rows.
		Assert.assertThat(byClass, Matchers.containsString(cls + "\t1\t1\t2\t"));

		// a building without repairs
		mvc.perform(req("/api/report/repairsummary", day, building(unique("空楼")), pkClass, false).session(s))
				.andExpect(jsonPath("$.exMessage").value("查无数据"));
	}
}
