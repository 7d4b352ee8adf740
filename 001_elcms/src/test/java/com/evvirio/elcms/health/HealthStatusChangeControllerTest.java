/*
 * Runs one health record through three care-level applications: the first is approved and sets the
 * record's level, the second is rejected and the third is voided. A second submission while one is
 * open is refused, and so is a second approval. After each save, latest() reads the new
 * application's key, since the save answers only a message. The building listings count
 * applications by state and in total, before and after the voided one is deleted.
 */
package com.evvirio.elcms.health;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Changes of a member's care level: applied for (one open application at a time), approved (the
 * health record takes the new level), rejected, voided, queried by building and state, deleted.
 */
public class HealthStatusChangeControllerTest extends HealthTestBase {

	/**
	 * Takes the highest key among the record's applications as the one just saved.
	 */
	private long latest(long pkHealthData) {
		return jdbc.queryForObject("select max(pkHealthStatusChange) from health_statuschange where pkHealthData = ?", Long.class,
				pkHealthData);
	}

	@Test
	public void changesAreAppliedApprovedRejectedAndVoided() throws Exception {
		String name = unique("护理");
		long a = member(name, null);
		MockHttpSession admin = admin();
		// The record starts at level 2, which the first application moves to 3.
		long record = pk(post("/api/healthdata/add").param("member", String.valueOf(a)).param("nurseLevel", "2").param("goOut", "true"),
				admin, "$.pkHealthData");
		// The builder is kept so the very same application can be sent twice.
		MockHttpServletRequestBuilder apply = post("/api/healthstatuschange/save").param("healthdata", String.valueOf(record))
				.param("nurseLevel", "3").param("goOut", "false").param("cause", "行动不便").param("flowStatus", "Submit");
		mvc.perform(apply.session(admin)).andExpect(jsonPath("$.msg").value("成功"));
		// Sent again while the first is still open, the application is refused with the
		// open-application message.
		mvc.perform(apply.session(admin)).andExpect(jsonPath("$.msg").value("该会员已有未审批的申请单"));
		long first = latest(record);
		String building = String.valueOf(jdbc.queryForObject("select r.pkBuilding from mem_member m join sale_membersigning s"
				+ " on s.pkMemberSigning = m.pkMemberSigning join cm_room r on r.pkRoom = s.pkRoom where m.pkMember = ?", Long.class, a));
		// check 0 lists the open application with the level before (2) and after (3).
		mvc.perform(get("/api/healthstatuschange/statusquery").session(admin).param("pkBuilding", building).param("check", "0"))
				.andExpect(jsonPath("$[*].beforeNurseLevel", contains(2))).andExpect(jsonPath("$[*].nurseLevel", contains(3)));

		// The approval message names the member by the name given to member().
		mvc.perform(post("/api/healthstatuschange/approval").session(admin).param("pk", String.valueOf(first)))
				.andExpect(jsonPath("$.msg").value("会员" + name + "的申请单审批成功"));
		// Approval writes level 3 into the health record; count reads the column value itself.
		Assert.assertEquals(3, count("select nurseLevel from health_data where pkHealthData = ?", record));
		// Approving the same application again is refused.
		mvc.perform(post("/api/healthstatuschange/approval").session(admin).param("pk", String.valueOf(first)))
				.andExpect(jsonPath("$.msg").value("该申请单已审批过"));

		// The first application is closed now, so a new one is accepted.
		mvc.perform(post("/api/healthstatuschange/save").session(admin).param("healthdata", String.valueOf(record)).param("nurseLevel", "1")
				.param("flowStatus", "Submit")).andExpect(jsonPath("$.msg").value("成功"));
		long second = latest(record);
		mvc.perform(post("/api/healthstatuschange/rebut").session(admin).param("pk", String.valueOf(second)))
				.andExpect(jsonPath("$.msg").value("会员" + name + "的申请单驳回成功"));
		mvc.perform(post("/api/healthstatuschange/save").session(admin).param("healthdata", String.valueOf(record)).param("nurseLevel", "4")
				.param("flowStatus", "Submit")).andExpect(jsonPath("$.msg").value("成功"));
		long third = latest(record);
		// Voiding is keyed by pkHealthStatusChange rather than pk.
		mvc.perform(post("/api/healthstatuschange/blankOut").session(admin).param("pkHealthStatusChange", String.valueOf(third)))
				.andExpect(jsonPath("$.msg").value("作废成功"));

		// check 1 lists two of the three applications for the building.
		mvc.perform(get("/api/healthstatuschange/statusquery").session(admin).param("pkBuilding", building).param("check", "1"))
				.andExpect(jsonPath("$", hasSize(2)));
		// tremquery lists all three applications for the building.
		mvc.perform(get("/api/healthstatuschange/tremquery").session(admin).param("pkBuilding1", building))
				.andExpect(jsonPath("$", hasSize(3)));
		// The voided application carries flowStatus Cancel and the level 4 it asked for.
		mvc.perform(get("/api/healthstatuschange/query").session(admin).param("healthdata.pkHealthData", String.valueOf(record))
				.param("flowStatus", "Cancel")).andExpect(jsonPath("$[*].nurseLevel", contains(4)));
		// Only the shape of the answer is checked: search answers an array.
		mvc.perform(get("/api/healthgradechange/search").session(admin).param("s", "行动不便")).andExpect(jsonPath("$").isArray());

		mvc.perform(post("/api/healthstatuschange/" + third + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Deleting the voided application leaves two in the building listing.
		mvc.perform(get("/api/healthstatuschange/tremquery").session(admin).param("pkBuilding1", building))
				.andExpect(jsonPath("$", hasSize(2)));
	}
}
