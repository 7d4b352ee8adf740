/*
 * Approval rule that makes a department's manager the approver. candidatePara maps the primary-key
 * string of each department whose seal flag is false to its name. getApproval parses such a key
 * back to a Long, loads that department and returns its manager, ignoring the model.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.community.service.IDepartmentManager;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.service.IApprovalRule;
import com.evvirio.elcms.privilege.model.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 部门审批规则
 */
@Service
public class DepartmentApprovalRule implements IApprovalRule {

	@Autowired
	IDepartmentManager departmentManager;

	@Override
	public Map<String, String> candidatePara() {
		Map<String, String> map = new HashMap<String, String>();
		Department cond = new Department();
		cond.setSeal(false);
		List<Department> list = departmentManager.query(cond);
		for (Iterator<Department> iterator = list.iterator(); iterator.hasNext();) {
			Department department = (Department) iterator.next();
			map.put(department.getPkDepartment().toString(), department.getName());
		}
		return map;
	}

	@Override
	public User getApproval(String para, BaseModel model) {
		// A para that is not a decimal long makes Long.valueOf throw NumberFormatException before
		// any lookup happens.
		return ((Department) departmentManager.get(Long.valueOf(para))).getManager();
	}

}
