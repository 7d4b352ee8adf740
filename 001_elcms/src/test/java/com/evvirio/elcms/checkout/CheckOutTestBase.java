package com.evvirio.elcms.checkout;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.springframework.mock.web.MockHttpSession;

import com.evvirio.elcms.checkin.CheckInTestBase;

/**
 * Check-out and room changes start from a signed room (CheckInTestBase) and go through the
 * approval flow of their business type.
 */
public abstract class CheckOutTestBase extends CheckInTestBase {

	/**
	 * The approval flow of the business type: when none is set up, one is saved through its
	 * mapping, committed by the submitter and approved by the super administrator.
	 */
	protected void approvalFlow(MockHttpSession s, String serviceType, Class<?> callback) throws Exception {
		// Runs once per service type. An existing define is reused as is, whatever its items.
		if (jdbc.queryForObject("select count(*) from fp_approvaldefine where serviceType = ?", Integer.class, serviceType) > 0) {
			return;
		}
		// Takes the lowest-keyed UserApprovalRule register. min returns null when there is none,
		// and then one is registered.
		Long rule = jdbc.queryForObject("select min(pkApprovalRuleRegister) from fp_approvalruleregister where ruleClass = ?", Long.class,
				"com.evvirio.elcms.fp.service.impl.UserApprovalRule");
		if (rule == null) {
			rule = pk(mvc.perform(post("/api/approvalruleregister/save").session(s).param("code", unique("U")).param("name", "指定操作员")
					.param("paramName", "操作员").param("ruleClass", "com.evvirio.elcms.fp.service.impl.UserApprovalRule")),
					"pkApprovalRuleRegister");
		}
		// The callback's class name is stored as serviceImpl. apporvaltype and the other names are
		// spelled as the endpoint takes them.
		long define = pk(mvc.perform(post("/api/approvaldefine/save").session(s).param("serviceType", serviceType)
				.param("description", serviceType).param("serviceImpl", callback.getName()).param("status", "Setting")
				.param("apporvaltype", "Serialization").param("user", "1")), "pkApprovalDefine");
		// Item 0 goes to the committer. Item 1 goes to the person the rule picks, with arrKeyValue
		// 1, which is the user approvalTasks counts.
		pk(mvc.perform(post("/api/approvaldefineitem/save").session(s).param("approvalDefine", String.valueOf(define))
				.param("sequenceNumber", "0").param("appsidetype", "Commiter")), "pkApprovalDefineItem");
		pk(mvc.perform(post("/api/approvaldefineitem/save").session(s).param("approvalDefine", String.valueOf(define))
				.param("sequenceNumber", "1").param("appsidetype", "Person").param("approvalRuleRegister", String.valueOf(rule))
				.param("arrKeyValue", "1")), "pkApprovalDefineItem");
	}

	/** Approval tasks of the super administrator for the record of the business type. */
	protected int approvalTasks(String serviceType, long modelId) {
		// Joins action, process, instance and define so that only this record's tasks of this
		// service type count, and only those for user 1.
		return jdbc.queryForObject("select count(*) from sm_action a join fp_approvalprocess p on a.pkFather = p.pkApprovalProcess"
				+ " join fp_approvalinstance i on p.pkApprovalInstance = i.pkApprovalInstance join fp_approvaldefine d on i.pkApprovalDefine = d.pkApprovalDefine"
				+ " where a.type = 'Approval' and a.fatherType = 'ApprovalProcess' and a.targetType = 'User' and a.pkTarget = 1"
				+ " and i.modelId = ? and d.serviceType = ?", Integer.class, modelId, serviceType);
	}
}
