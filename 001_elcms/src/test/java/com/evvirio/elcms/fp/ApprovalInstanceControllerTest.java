/*
 * Keeps approval instances by hand through their endpoints, with no flow running them. Two
 * instances for model ids 101 and 102 are saved under a fresh definition, and both carry that
 * definition's version. The test then checks the query by definition, a partial update of one
 * instance, search by model id and deletion.
 */
package com.evvirio.elcms.fp;

import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Approval instances kept by hand: saved under a definition, queried, moved on, deleted.
 */
public class ApprovalInstanceControllerTest extends ChargeTestBase {

	@Test
	public void instancesAreSavedQueriedMovedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		long define = pk(post("/api/approvaldefine/save").param("description", "实例测试").param("serviceType", unique("G3I"))
				.param("status", "Setting"), admin, "$.pkApprovalDefine");
		String d = String.valueOf(define), v = String.valueOf(version("fp_approvaldefine", "pkApprovalDefine", define));
		// Instance a alone gets a createTime. Both instances start at position 0 with status
		// Initial.
		long a = pk(post("/api/approvalinstance/save").param("approvalDefine.pkApprovalDefine", d).param("approvalDefine.version", v)
				.param("modelId", "101").param("position", "0").param("flowStatus", "Initial").param("createTime", "2016-08-01"),
				admin, "$.pkApprovalInstance");
		long b = pk(post("/api/approvalinstance/save").param("approvalDefine.pkApprovalDefine", d).param("approvalDefine.version", v)
				.param("modelId", "102").param("position", "0").param("flowStatus", "Initial"), admin, "$.pkApprovalInstance");

		// The definition is new, so exactly these two instances belong to it.
		mvc.perform(get("/api/approvalinstance/query").session(admin).param("approvalDefine.pkApprovalDefine", d))
				.andExpect(jsonPath("$", hasSize(2)));
		// Position and status are moved on, and modelId 101 comes back unchanged, so the update
		// keeps fields it was not sent.
		mvc.perform(post("/api/approvalinstance/save").session(admin).param("pkApprovalInstance", String.valueOf(a))
				.param("version", String.valueOf(version("fp_approvalinstance", "pkApprovalInstance", a)))
				.param("position", "1").param("flowStatus", "Approvaling")).andExpect(jsonPath("$.position").value(1))
				.andExpect(jsonPath("$.modelId").value(101));
		// Adding modelId to the filter narrows the query to instance a, which now shows the new
		// status.
		mvc.perform(get("/api/approvalinstance/query").session(admin).param("approvalDefine.pkApprovalDefine", d)
				.param("modelId", "101")).andExpect(jsonPath("$[0].flowStatus.key").value("Approvaling"));

		// Searching "102" must hit b's model id but not a's 101.
		mvc.perform(get("/api/approvalinstance/search").session(admin).param("s", "102"))
				.andExpect(jsonPath("$[*].pkApprovalInstance", hasItem((int) b)))
				.andExpect(jsonPath("$[*].pkApprovalInstance", not(hasItem((int) a))));
		mvc.perform(post("/api/approvalinstance/" + b + "/delete").session(admin)).andExpect(jsonPath("$.msg").value("删除成功"));
		// Only instance a is left under the definition.
		assertEquals(1, count("select count(*) from fp_approvalinstance where pkApprovalDefine = ?", define));
	}
}
