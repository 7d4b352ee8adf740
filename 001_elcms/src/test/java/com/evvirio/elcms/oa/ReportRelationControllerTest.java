/*
 * Checks the report-relation endpoints end to end through MockMvc with an admin session. Two
 * relations under one name chain staff to head and head to lead, and are read back through the
 * query endpoint and straight from oa_reportrelation. The test then shows that queryuser returns a
 * leader's reporters as a comma-separated msg, and that a reporter who has reporters of his own
 * joins that list only once he has a work plan. Finally the head-to-lead row is updated by its key
 * and deleted, and each step asserts on the JSON or on the table.
 */
package com.evvirio.elcms.oa;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.property.PropertyTestBase;
import com.jayway.jsonpath.JsonPath;

/**
 * Report relations: who reports to whom, saved, queried, updated, deleted; the users whose reports
 * a leader sees follow the relations and the work plans.
 */
public class ReportRelationControllerTest extends PropertyTestBase {

	@Test
	public void relationsAreSavedAndDecideWhoseReportsALeaderSees() throws Exception {
		MockHttpSession admin = admin();
		long lead = user(admin, unique("lead")), head = user(admin, unique("head")), staff = user(admin, unique("staff"));
		String name = unique("周报");
		long pkHead = pk(post("/api/reportrelation/save").param("name", name).param("userFrom", String.valueOf(head))
				.param("userTo", String.valueOf(lead)), admin, "$.pkReportRelation");
		pk(post("/api/reportrelation/save").param("name", name).param("userFrom", String.valueOf(staff))
				.param("userTo", String.valueOf(head)), admin, "$.pkReportRelation");
		// The save request sends no createDate, so a non-null value in the row shows the save
		// fills it in.
		Assert.assertNotNull(jdbc.queryForObject("select createDate from oa_reportrelation where pkReportRelation = ?",
				java.util.Date.class, pkHead));

		mvc.perform(get("/api/reportrelation/query").session(admin).param("userTo", String.valueOf(lead)))
				.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].name").value(name));

		// the head is seen once he has a work plan, his own reporter always
		String seen = JsonPath.read(body(get("/api/reportrelation/queryuser").param("pkUser", String.valueOf(lead)), admin), "$.msg");
		// Both sides are turned into sets, so the order of ids in msg does not matter; at this
		// point only staff is listed and head is not.
		Assert.assertEquals(new HashSet<>(Arrays.asList(String.valueOf(staff))), new HashSet<>(Arrays.asList(seen.split(","))));
		body(post("/api/worktaskplan/save").param("content", unique("巡楼")).param("user", String.valueOf(head))
				.param("startDate", "2026-12-07").param("endDate", "2026-12-11"), admin);
		seen = JsonPath.read(body(get("/api/reportrelation/queryuser").param("pkUser", String.valueOf(lead)), admin), "$.msg");
		Assert.assertEquals(new HashSet<>(Arrays.asList(String.valueOf(staff), String.valueOf(head))),
				new HashSet<>(Arrays.asList(seen.split(","))));

		// Sending the existing pkReportRelation with version 0 makes this save an update of the
		// head-to-lead row rather than a new relation, which the description check below reads
		// back.
		body(post("/api/reportrelation/save").param("pkReportRelation", String.valueOf(pkHead)).param("version", "0")
				.param("name", name).param("description", "每周五前").param("userFrom", String.valueOf(head))
				.param("userTo", String.valueOf(lead)), admin);
		Assert.assertEquals("每周五前", jdbc.queryForObject(
				"select description from oa_reportrelation where pkReportRelation = ?", String.class, pkHead));

		mvc.perform(post("/api/reportrelation/" + pkHead + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/reportrelation/query").session(admin).param("userTo", String.valueOf(lead)))
				.andExpect(jsonPath("$.length()").value(0));
	}
}
