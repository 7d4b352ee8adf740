/*
 * A generic manager for ApprovalRuleRegister keyed by Long, adding findCandidatePara, whose string
 * map has the same shape as IApprovalRule.candidatePara.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;

import java.util.Map;

public interface IApprovalRuleRegisterService extends IGenericManager<ApprovalRuleRegister, Long> {
	Map<String,String> findCandidatePara(ApprovalRuleRegister approvalRuleRegister);
}
