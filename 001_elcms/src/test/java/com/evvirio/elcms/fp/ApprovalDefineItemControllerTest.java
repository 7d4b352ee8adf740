/*
 * Edits the levels of one approval definition through their own endpoints as the admin session. A
 * bare definition is saved first. Level 1 is added through saveInDefine, which also writes the
 * definition's setup time, and level 0 through the plain save. The test then checks the query
 * order, a partial update, search by level value and deletion of one level.
 */
package com.evvirio.elcms.fp;

import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.contains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.charge.ChargeTestBase;

/**
 * Levels of a definition edited one by one: added (the definition stamped as set up again),
 * queried in order, reassigned, deleted.
 */
public class ApprovalDefineItemControllerTest extends ChargeTestBase {

	@Test
	public void levelsAreAddedQueriedReassignedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// A definition with no levels, so every level counted later comes from this test.
		long define = pk(post("/api/approvaldefine/save").param("description", "级别测试").param("serviceType", unique("G3L"))
				.param("status", "Setting"), admin, "$.pkApprovalDefine");
		String d = String.valueOf(define), v = String.valueOf(version("fp_approvaldefine", "pkApprovalDefine", define));
		// Level 1 names a person by key "1" with the value "admin". The search later relies on
		// that value.
		long first = pk(post("/api/approvaldefineitem/saveInDefine").param("approvalDefine.pkApprovalDefine", d)
				.param("approvalDefine.version", v).param("sequenceNumber", "1").param("appsidetype", "Person")
				.param("arrKeyValue", "1").param("arrValue", "admin"), admin, "$.pkApprovalDefineItem");
		assertNotNull(jdbc.queryForObject("select setupTime from fp_approvaldefine where pkApprovalDefine = ?",
				java.util.Date.class, define));
		// The definition's version is read again here because saveInDefine has just written
		// setupTime to the row.
		long commit = pk(post("/api/approvaldefineitem/save").param("approvalDefine.pkApprovalDefine", d)
				.param("approvalDefine.version", String.valueOf(version("fp_approvaldefine", "pkApprovalDefine", define)))
				.param("sequenceNumber", "0").param("appsidetype", "Commiter"), admin, "$.pkApprovalDefineItem");

		// contains is order-sensitive. The committer level was saved second yet must come first,
		// so the query orders by sequence number and not by key.
		mvc.perform(get("/api/approvaldefineitem/query").session(admin).param("approvalDefine.pkApprovalDefine", d)
				).andExpect(jsonPath("$[*].pkApprovalDefineItem",
						contains((int) commit, (int) first)));
		// Only appsidetype is sent. arrKeyValue "1" is still returned, so fields left out of an
		// update keep their stored values.
		mvc.perform(post("/api/approvaldefineitem/save").session(admin).param("pkApprovalDefineItem", String.valueOf(first))
				.param("version", String.valueOf(version("fp_approvaldefineitem", "pkApprovalDefineItem", first)))
				.param("appsidetype", "Role")).andExpect(jsonPath("$.appsidetype.key").value("Role"))
				.andExpect(jsonPath("$.arrKeyValue").value("1"));

		// "admin" matches level 1 through its arrValue. The committer level has no value and must
		// not match.
		mvc.perform(get("/api/approvaldefineitem/search").session(admin).param("s", "admin"))
				.andExpect(jsonPath("$[*].pkApprovalDefineItem", hasItem((int) first)))
				.andExpect(jsonPath("$[*].pkApprovalDefineItem", not(hasItem((int) commit))));
		mvc.perform(post("/api/approvaldefineitem/" + commit + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// After the delete, only level 1 remains under the definition.
		assertEquals(1, count("select count(*) from fp_approvaldefineitem where pkApprovalDefine = ?", define));
	}
}
