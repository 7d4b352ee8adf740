/*
 * Claims three repairs of a new repair class at the current time and carries one to Finish. It
 * then reads the month report over a window of a day on either side of now and gathers this
 * class's counts per flow status. It expects 2 unarranged and 1 finished, and a window ending two
 * days ago should not mention the class at all.
 */
package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.model.Repair;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Repairs of the period per repair class and flow status: place, repair class and repairs through
 * /api/place/save, /api/repairclassify/save and /api/repair/save, one carried to its end through
 * /api/repair/adddispatch, confirmend and confirm; the building is inserted with jdbc.
 */
public class RepairMonthReportControllerTest extends ReportTestBase {

	@Test
	public void repairsAreCountedByClassAndStatus() throws Exception {
		MockHttpSession s = admin();
		long place = place(s, building(unique("报修楼")), unique("大厅"));
		String cls = unique("水电");
		long pkClass = repairClass(s, cls);
		// The minute-precision format is the one the repair fixture expects for createDate.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		repair(s, place, pkClass, now);
		repair(s, place, pkClass, now);
		finishRepair(s, repair(s, place, pkClass, now));

		long t = System.currentTimeMillis();
		// The report takes epoch milliseconds, and 86400000 is one day.
		JsonNode cross = json(mvc.perform(get("/api/report/repairmonthreport").session(s).param("start", String.valueOf(t - 86400000L))
				.param("end", String.valueOf(t + 86400000L))).andExpect(status().isOk()).andReturn());
		Map<String, Integer> mine = new HashMap<>();
		// Cells of other classes and cells without a count are skipped, so only this class's
		// statuses land in the map, keyed by display text.
		for (JsonNode c : cells(cross))
			if (cls.equals(c.path("name").asText()) && c.hasNonNull("count"))
				mine.put(c.get("flowStatus").asText(), c.get("count").asInt());
		Assert.assertEquals(cross.toString(), Integer.valueOf(2), mine.get(Repair.FlowStatus.Unarrange.getDisplay()));
		Assert.assertEquals(Integer.valueOf(1), mine.get(Repair.FlowStatus.Finish.getDisplay()));
		// a period before them
		JsonNode earlier = json(mvc.perform(get("/api/report/repairmonthreport").session(s).param("start", String.valueOf(t - 3 * 86400000L))
				.param("end", String.valueOf(t - 2 * 86400000L))).andReturn());
		// The window runs from three days to two days before now, so repairs created now fall
		// outside it.
		Assert.assertFalse(earlier.toString().contains(cls));
	}
}
