/*
 * Picks a record's approver as the director of the building the record belongs to. getApproval
 * calls getParam, which finds this rule's registration by class name and then the parameter row
 * for the record's model type, giving the name of the model property that holds the Building. That
 * property is read reflectively, and the first user the building query returns is the approver. A
 * missing registration, a missing parameter row or an empty user list each end in an exception,
 * never in a null approver.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;
import com.evvirio.elcms.fp.model.RuleRegisterParam;
import com.evvirio.elcms.fp.service.IApprovalRule;
import com.evvirio.elcms.fp.service.IApprovalRuleRegisterService;
import com.evvirio.elcms.fp.service.IRuleRegisterParamService;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IRoleManager;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员所在楼楼长审批规则
 */
@Service
public class BuildingDirectorApprovalRule implements IApprovalRule {

	@Autowired
	private IElcmsUserManager elcmsUserManager;

	@Autowired
	private IUserManager userManager;

	@Autowired
	private IRoleManager roleManager;

	@Autowired
	private IRuleRegisterParamService ruleRegisterParamService;

	@Autowired
	private IApprovalRuleRegisterService approvalRuleRegisterService;

	@Override
	public Map<String, String> candidatePara() {
		return null;
	}

	@Override
	public User getApproval(String para, BaseModel model) {

		// The parameter lookup keys on the runtime class name of model, so each model type that
		// uses this rule needs its own parameter row.
		Building building = (Building) PropertyUtils.getProperty(model, getParam(model.getClass().getTypeName()));

		// 查询该会员所在楼的楼长
		List<ElcmsUser> list = elcmsUserManager.queryUsersByBuilding(building.getPkBuilding(), 22l);
		if (list.isEmpty()) {
			throw new BusinessException("找不到" + building.getName() + "的楼长");
		}
		// With several matches, the order returned by queryUsersByBuilding decides who approves.
		return list.get(0);
	}

	/**
	 * 获取模型中会员所在楼的属性名
	 */
	private String getParam(String modelName) {
		// 根据classname找出该规则
		List<ApprovalRuleRegister> arrlist = approvalRuleRegisterService
				.query(new ApprovalRuleRegister(BuildingDirectorApprovalRule.class.getName()));
		// An empty result means no registration exists under this class's fully qualified name,
		// which leads to the final AppException.
		if (!arrlist.isEmpty()) {
			RuleRegisterParam ruleRegisterParam = new RuleRegisterParam();
			ruleRegisterParam.setModelName(modelName);
			ruleRegisterParam.setApprovalRuleRegister(arrlist.get(0));
			List<RuleRegisterParam> rrplist = ruleRegisterParamService.query(ruleRegisterParam);
			if (!rrplist.isEmpty()) {
				return rrplist.get(0).getParam();
			} else {
				throw new AppException("缺少会员所在楼的楼长参数数据");
			}
		}
		throw new AppException("数据异常");
	}

}
