package com.evvirio.elcms.report.webapp.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Rejected repairs per building and repair class, for the fixed buildings and classes the report
 * names: place, repair class "家具" and repairs through /api/place/save, /api/repairclassify/save
 * and /api/repair/save, ended and then rejected through /api/repair/adddispatch, confirmend and
 * notpass; the building (named as the report's list names it) is inserted with jdbc. Rejects
 * already in the database count too, so the test compares the figures before and after.
 */
public class RepairRejectControllerTest extends ReportTestBase {

	/**
	 * Rejects of the building and class from yesterday's midnight to today's midnight; fails when
	 * the report has no such cell.
	 */
	private int count(MockHttpSession s, String building, String repairName) throws Exception {
		// Today at midnight: the date is formatted and parsed back to drop the time.
		long today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime();
		JsonNode cross = json(mvc.perform(get("/api/report/repairreject").session(s).param("start", String.valueOf(today - 86400000L))
				.param("end", String.valueOf(today))).andExpect(status().isOk()).andReturn());
		for (JsonNode c : cells(cross))
			if (building.equals(c.path("building").asText()) && repairName.equals(c.path("repairName").asText()))
				return c.get("count").asInt();
		throw new AssertionError("no " + building + "/" + repairName + " in " + cross);
	}

	@Test
	public void rejectsAreCountedPerBuildingAndClass() throws Exception {
		MockHttpSession s = admin();
		// The report names fixed classes, so the lowest existing 家具 class is reused; min gives
		// null when there is none, and only then is one made.
		Long furniture = jdbc.queryForObject("select min(pkRepairClassify) from prop_repairclassify where name = '家具'", Long.class);
		if (furniture == null)
			furniture = repairClass(s, "家具");
		// A fixed building name from the report's list; earlier runs may have left rejects under
		// it.
		long place = place(s, building("十五号楼"), unique("客厅"));
		// Taken before the new repairs, because existing rejects count too.
		int before = count(s, "十五号楼", "家具"), beforeAll = count(s, "十五号楼", "合计"), beforeOther = count(s, "十五号楼", "弱电");

		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		for (int i = 0; i < 2; i++) {
			long r = repair(s, place, furniture, now);
			// A new maintainer for each repair.
			long maintainer = h3pk(post("/api/maintainer/save").param("name", unique("师傅")), s, "pkMaintainer");
			mvc.perform(post("/api/repair/adddispatch").session(s).param("pkRepair", String.valueOf(r)).param("maintainer", String.valueOf(maintainer))
					.param("expectedDate", "2026-11-04 17:00").param("description", "派工")).andExpect(status().isOk());
			mvc.perform(post("/api/repair/confirmend").session(s).param("pkRepair", String.valueOf(r)).param("description", "修好"));
			// Rejecting the ended repair adds one reject, so two loops add two.
			mvc.perform(post("/api/repair/notpass").session(s).param("pkRepair", String.valueOf(r)).param("description", "没修好"))
					.andExpect(status().isOk());
		}
		repair(s, place, furniture, now); // not rejected

		// +2 for 家具 and for the building total; 弱电 is unchanged.
		Assert.assertEquals(before + 2, count(s, "十五号楼", "家具"));
		Assert.assertEquals(beforeAll + 2, count(s, "十五号楼", "合计"));
		Assert.assertEquals(beforeOther, count(s, "十五号楼", "弱电"));
	}
}
