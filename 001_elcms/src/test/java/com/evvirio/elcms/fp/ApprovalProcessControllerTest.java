/*
 * Keeps the steps of one approval instance by hand. A committer step (sequence 0, Commit) and a
 * checker step (sequence 1, Initial), both assigned to user 1, are saved under a fresh instance.
 * The checker step is then found by status, passed with a unique note and found by that note.
 * Deleting the committer step must leave the checker step in place.
 */
package com.evvirio.elcms.fp;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Steps of an approval instance kept by hand: saved, queried by instance and status, checked,
 * deleted.
 */
public class ApprovalProcessControllerTest extends ChargeTestBase {

	@Test
	public void stepsAreSavedQueriedCheckedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The note is unique, so the search by note can expect exactly one step.
		String note = unique("agree");
		// This definition is saved without a status, unlike the other tests.
		long define = pk(post("/api/approvaldefine/save").param("description", "过程测试").param("serviceType", unique("G3P")),
				admin, "$.pkApprovalDefine");
		// The definition version is sent as the literal "0" instead of being read from the table.
		long instance = pk(post("/api/approvalinstance/save").param("approvalDefine.pkApprovalDefine", String.valueOf(define))
				.param("approvalDefine.version", "0").param("modelId", "1").param("flowStatus", "Approvaling"), admin,
				"$.pkApprovalInstance");
		// The instance version is read once and shared by both step saves, because saving a step
		// is not expected to change it.
		String i = String.valueOf(instance), iv = String.valueOf(version("fp_approvalinstance", "pkApprovalInstance", instance));
		// The checker reference must carry user 1's current version.
		String uv = String.valueOf(version("sm_user", "pkUser", 1));
		long commit = pk(post("/api/approvalprocess/save").param("approvalInstance.pkApprovalInstance", i)
				.param("approvalInstance.version", iv).param("sequenceNumber", "0").param("status", "Commit")
				.param("checker.pkUser", "1").param("checker.version", uv), admin, "$.pkApprovalProcess");
		long check = pk(post("/api/approvalprocess/save").param("approvalInstance.pkApprovalInstance", i)
				.param("approvalInstance.version", iv).param("sequenceNumber", "1").param("status", "Initial")
				.param("checker.pkUser", "1").param("checker.version", uv), admin, "$.pkApprovalProcess");

		// Filtering by status Initial separates the checker step from the Commit step.
		mvc.perform(get("/api/approvalprocess/query").session(admin).param("approvalInstance.pkApprovalInstance", i)
				.param("status", "Initial")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].pkApprovalProcess").value((int) check));
		// Only status and note are sent, so the checker must survive the update.
		mvc.perform(post("/api/approvalprocess/save").session(admin).param("pkApprovalProcess", String.valueOf(check))
				.param("version", String.valueOf(version("fp_approvalprocess", "pkApprovalProcess", check)))
				.param("status", "Pass").param("note", note)).andExpect(jsonPath("$.note").value(note));
		mvc.perform(get("/api/approvalprocess/search").session(admin).param("s", note))
				.andExpect(jsonPath("$[*].pkApprovalProcess", contains((int) check)));
		assertEquals("Pass", jdbc.queryForObject("select status from fp_approvalprocess where pkApprovalProcess = ?",
				String.class, check));
		// count returns the single value its query selects, here the checker key, so this asserts
		// the checker is still user 1.
		assertEquals(1, count("select pkChecker from fp_approvalprocess where pkApprovalProcess = ?", check));

		mvc.perform(post("/api/approvalprocess/" + commit + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only the checker step remains under the instance.
		assertEquals(1, count("select count(*) from fp_approvalprocess where pkApprovalInstance = ?", instance));
	}
}
