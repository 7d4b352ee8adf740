/*
 * Stores registered approval rules through the generic manager. It also lists a rule's candidate
 * parameters by asking the rule bean named in the register's ruleClass, as located through
 * ServiceLocator.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.dao.IApprovalRuleRegisterDao;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;
import com.evvirio.elcms.fp.service.IApprovalRule;
import com.evvirio.elcms.fp.service.IApprovalRuleRegisterService;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApprovalRuleRegisterServiceImpl extends
		GenericManagerImpl<ApprovalRuleRegister, Long> implements
		IApprovalRuleRegisterService {

	@Autowired
	public void setDao(IApprovalRuleRegisterDao dao) {
		this.dao = dao;

	}

	@Override
	public Map<String, String> findCandidatePara(ApprovalRuleRegister cond) {
		//给出条件选项
		if (StringUtils.isNotBlank(cond.getRuleClass())) {
			IApprovalRule approvalRule = (IApprovalRule) ServiceLocator.getService(cond.getRuleClass());
			return approvalRule.candidatePara();
		}
		return Collections.emptyMap();
	}

}
