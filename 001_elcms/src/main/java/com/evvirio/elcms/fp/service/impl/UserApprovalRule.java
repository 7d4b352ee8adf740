/*
 * Approval rule that makes one chosen user the approver. candidatePara maps the primary-key string
 * of each user whose seal flag is false to that user's name. getApproval parses para as a Long and
 * returns the user with that key, ignoring the model.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.service.IApprovalRule;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 操作员审批规则
 */
@Service
public class UserApprovalRule implements IApprovalRule {

	@Autowired
	IUserManager userManager;

	@Override
	public Map<String, String> candidatePara() {
		Map<String, String> map = new HashMap<String, String>();
		User cond = new User();
		cond.setSeal(false);
		List<User> list = userManager.query(cond);

		for (User user : list) {
			map.put(user.getPkUser().toString(), user.getName());
		}

		return map;
	}

	@Override
	public User getApproval(String para, BaseModel model) {
		// A para that is not a decimal long makes Long.valueOf throw NumberFormatException before
		// the user lookup.
		return (User) userManager.get(Long.valueOf(para));
	}
}
