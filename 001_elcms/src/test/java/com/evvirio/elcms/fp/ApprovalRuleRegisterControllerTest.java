/*
 * Registers the rules that pick a checker through the rule-register endpoints as the admin
 * session. Two rules with unique codes are saved: one names an operator and one names a department
 * head. Candidates are asked for with and without a rule. The department rule gets a parameter
 * name, and the operator rule is queried by code and then deleted, while the department rule is
 * kept.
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
 * Rules that pick a checker: registered, their candidates offered, renamed, queried, deleted.
 */
public class ApprovalRuleRegisterControllerTest extends ChargeTestBase {

	@Test
	public void rulesAreRegisteredOfferCandidatesAndAreDeleted() throws Exception {
		MockHttpSession admin = admin();
		String user = unique("RU"), dept = unique("RD");
		// Each rule is a code, a name and the class that implements it.
		long pkUser = pk(post("/api/approvalruleregister/save").param("code", user).param("name", "指定操作员")
				.param("ruleClass", "com.evvirio.elcms.fp.service.impl.UserApprovalRule"), admin,
				"$.pkApprovalRuleRegister");
		long pkDept = pk(post("/api/approvalruleregister/save").param("code", dept).param("name", "部门负责人")
				.param("ruleClass", "com.evvirio.elcms.fp.service.impl.DepartmentApprovalRule"), admin,
				"$.pkApprovalRuleRegister");

		// the unsealed operators, by key
		String adminName = jdbc.queryForObject("select name from sm_user where pkUser = 1", String.class);
		// For the operator rule the candidates come back as a JSON object keyed by user key. The
		// entry "1" must hold user 1's name as it is stored in sm_user.
		mvc.perform(get("/api/approvalruleregister/findCandidatePara").session(admin)
				.param("pkApprovalRuleRegister", String.valueOf(pkUser))).andExpect(jsonPath("$['1']").value(adminName));
		// Without a rule key the result is an empty object, not an error.
		mvc.perform(get("/api/approvalruleregister/findCandidatePara").session(admin)).andExpect(jsonPath("$").isEmpty());

		// Only paramName is sent, and the unique code is returned unchanged.
		mvc.perform(post("/api/approvalruleregister/save").session(admin).param("pkApprovalRuleRegister",
				String.valueOf(pkDept)).param("version", String.valueOf(version("fp_approvalruleregister",
						"pkApprovalRuleRegister", pkDept))).param("paramName", "部门"))
				.andExpect(jsonPath("$.paramName").value("部门")).andExpect(jsonPath("$.code").value(dept));
		mvc.perform(get("/api/approvalruleregister/query").session(admin).param("code", user))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].name").value("指定操作员"));

		// contains expects exactly one hit, the department rule, because its code is unique to
		// this run.
		mvc.perform(get("/api/approvalruleregister/search").session(admin).param("s", dept))
				.andExpect(jsonPath("$[*].pkApprovalRuleRegister", contains((int) pkDept)));
		mvc.perform(post("/api/approvalruleregister/" + pkUser + "/delete").session(admin))
				.andExpect(jsonPath("$.msg").value("删除成功"));
		// The operator rule's row is gone, and the next check shows the department rule's row is
		// still there.
		assertEquals(0, count("select count(*) from fp_approvalruleregister where code = ?", user));
		assertEquals(1, count("select count(*) from fp_approvalruleregister where code = ?", dept));
	}
}
