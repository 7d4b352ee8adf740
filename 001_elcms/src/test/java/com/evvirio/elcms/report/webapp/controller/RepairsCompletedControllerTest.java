package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Repairs claimed this month per apartment building and how many are finished: place, repair
 * class and repairs through /api/place/save, /api/repairclassify/save and /api/repair/save, one
 * carried to its end through /api/repair/adddispatch, confirmend and confirm; the building is
 * inserted with jdbc.
 */
public class RepairsCompletedControllerTest extends ReportTestBase {

	@Test
	public void claimsAndFinishedRepairsAreCountedPerBuilding() throws Exception {
		MockHttpSession s = admin();
		String bname = unique("完工楼");
		long place = place(s, building(bname), unique("厨房"));
		long cls = repairClass(s, unique("门窗"));
		// Now, because the report covers the current month and takes no period.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		repair(s, place, cls, now);
		// Two claims, one of them finished.
		finishRepair(s, repair(s, place, cls, now));

		JsonNode r = json(mvc.perform(get("/api/report/repairscompleted").session(s)).andExpect(status().isOk()).andReturn());
		int col = -1;
		// Finds the column headed by this building; column 0 holds the row labels, so a match must
		// be above 0.
		for (int i = 0; i < r.get("head").size(); i++)
			if (bname.equals(r.get("head").get(i).asText()))
				col = i;
		Assert.assertTrue(r.toString(), col > 0);
		Assert.assertEquals("报修总数", r.get("body").get(0).get(0).asText());
		// Row 0 holds claims and row 1 finished repairs.
		Assert.assertEquals("2", r.get("body").get(0).get(col).asText());
		Assert.assertEquals("已完成数", r.get("body").get(1).get(0).asText());
		Assert.assertEquals("1", r.get("body").get(1).get(col).asText());
		// The foot is finished over claims: 1 / 2 gives 50.0%.
		Assert.assertEquals("50.0%", r.get("foot").get(col).asText());
	}
}
