/*
 * Drives the approval-definition endpoints through MockMvc as the admin session and checks the
 * tables directly with JDBC counts. One definition is saved with three levels in a single request,
 * and a second one with a neighbouring service type is saved beside it. The first is then renamed,
 * queried with its levels, found by search, stopped and deleted. Before each update the row's
 * version is read again rather than reused, because the update before it may have changed that
 * version.
 */
package com.evvirio.elcms.fp;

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
 * Approval flow definitions: set up with their levels, renamed, queried by business type, stopped,
 * deleted with their levels.
 */
public class ApprovalDefineControllerTest extends ChargeTestBase {

	@Test
	public void definesAreSetUpStoppedAndDeleted() throws Exception {
		MockHttpSession admin = admin();
		// The service type is unique to this run, so the query by type below can expect exactly
		// one definition.
		String type = unique("G3T");
		// The indexed items[n] parameters bind into the definition's level list: level 0 is the
		// committer, and levels 1 and 2 are a person keyed "1". The count three lines down
		// confirms all three were stored.
		long pk = pk(post("/api/approvaldefine/saveapprovaldefine").param("description", "测试审批")
				.param("serviceType", type).param("modelClass", "com.evvirio.elcms.charge.model.AnnualFeesRefund")
				.param("serviceImpl", "com.evvirio.elcms.fp.service.impl.DefaultCallBackServiceImpl")
				.param("status", "Setting").param("items[0].sequenceNumber", "0").param("items[0].appsidetype", "Commiter")
				.param("items[1].sequenceNumber", "1").param("items[1].appsidetype", "Person")
				.param("items[1].arrKeyValue", "1").param("items[2].sequenceNumber", "2")
				.param("items[2].appsidetype", "Person").param("items[2].arrKeyValue", "1"), admin, "$.pkApprovalDefine");
		// The sibling's service type is type + "x". It must stay out of the query by type, and it
		// must survive deleting the first definition.
		pk(post("/api/approvaldefine/saveapprovaldefine").param("description", "另一审批").param("serviceType", type + "x")
				.param("status", "Setting").param("items[0].sequenceNumber", "0"), admin, "$.pkApprovalDefine");
		assertEquals(3, count("select count(*) from fp_approvaldefineitem where pkApprovalDefine = ?", pk));
		// The save stamps the acting user on the row, and the admin session acts as user 1.
		assertEquals(1, count("select count(*) from fp_approvaldefine where pkApprovalDefine = ? and pkUser = 1", pk));

		// Only the description is sent. The query after it shows the three levels and the Setting
		// status survive the rename.
		mvc.perform(post("/api/approvaldefine/save").session(admin).param("pkApprovalDefine", String.valueOf(pk))
				.param("version", String.valueOf(version("fp_approvaldefine", "pkApprovalDefine", pk)))
				.param("description", "年费退款审批")).andExpect(jsonPath("$.description").value("年费退款审批"));
		// fetchProperties "*,approvalDefineItems" makes the levels part of the JSON, so their
		// number can be checked.
		mvc.perform(get("/api/approvaldefine/query").session(admin).param("serviceType", type)
				.param("fetchProperties", "*,approvalDefineItems")).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].description").value("年费退款审批"))
				.andExpect(jsonPath("$[0].approvalDefineItems", hasSize(3)))
				.andExpect(jsonPath("$[0].status.key").value("Setting"));

		mvc.perform(get("/api/approvaldefine/search").session(admin).param("s", type))
				.andExpect(jsonPath("$[*].pkApprovalDefine", hasItem((int) pk)));
		// Stopping switches the status to BlockUp, and the check after it shows the model class is
		// left untouched.
		mvc.perform(post("/api/approvaldefine/blockup").session(admin).param("pkApprovalDefine", String.valueOf(pk))
				.param("version", String.valueOf(version("fp_approvaldefine", "pkApprovalDefine", pk))))
				.andExpect(jsonPath("$.status.key").value("BlockUp"));
		assertEquals("com.evvirio.elcms.charge.model.AnnualFeesRefund", jdbc.queryForObject(
				"select modelClass from fp_approvaldefine where pkApprovalDefine = ?", String.class, pk));

		// Deleting the definition removes its levels as well, while the sibling definition stays.
		mvc.perform(post("/api/approvaldefine/" + pk + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		assertEquals(0, count("select count(*) from fp_approvaldefineitem where pkApprovalDefine = ?", pk));
		assertEquals(1, count("select count(*) from fp_approvaldefine where serviceType = ?", type + "x"));
	}
}
