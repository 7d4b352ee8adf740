/*
 * Drives the doctor evaluation endpoints through MockMvc as the administrator for one fresh
 * member. Two evaluations a month apart are saved, then the list is checked for its order and for
 * a January window. The first evaluation is then rewritten and deleted, after which only the
 * second remains. Each step reads the state the step before left, so the calls must run in this
 * order.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Doctors' evaluations of a member: saved, listed newest first, by period, updated, deleted.
 */
public class DoctorEvaluationControllerTest extends HealthTestBase {

	@Test
	public void evaluationsAreSavedQueriedUpdatedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		String m = String.valueOf(member(unique("评估"), null));
		// The update times lie a month apart, so the date window below can pick out this one and
		// the default order can be told.
		long first = pk(post("/api/doctorevaluation/save").param("member.pkMember", m).param("doctor", "1")
				.param("description", "血压偏高").param("updateTime", "2026-01-10 09:00"), admin, "$.pkDoctorEvaluation");
		pk(post("/api/doctorevaluation/save").param("member.pkMember", m).param("doctor", "1")
				.param("description", "血压平稳").param("updateTime", "2026-02-10 09:00"), admin, "$.pkDoctorEvaluation");

		// contains checks order as well: the February entry comes before the January one, newest
		// first.
		mvc.perform(get("/api/doctorevaluation/query").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].description", contains("血压平稳", "血压偏高")));
		// The window from 2026-01-01 to 2026-01-31 holds only the 2026-01-10 entry.
		mvc.perform(get("/api/doctorevaluation/query").session(admin).param("member.pkMember", m)
				.param("updateTime", "2026-01-01").param("updateTimeEnd", "2026-01-31"))
				.andExpect(jsonPath("$[*].description", contains("血压偏高")));

		// Sending the key with version 0 makes the save rewrite the first evaluation instead of
		// adding a third.
		mvc.perform(post("/api/doctorevaluation/save").session(admin).param("pkDoctorEvaluation", String.valueOf(first))
				.param("version", "0").param("member.pkMember", m).param("description", "血压偏高，已调药")
				.param("updateTime", "2026-01-10 09:00"));
		// Deleting by key leaves the February evaluation as the member's only one, which the next
		// query shows.
		mvc.perform(post("/api/doctorevaluation/" + first + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		mvc.perform(get("/api/doctorevaluation/query").session(admin).param("member.pkMember", m))
				.andExpect(jsonPath("$[*].description", contains("血压平稳")));
	}
}
