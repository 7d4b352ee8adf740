/*
 * Data access contract for ApprovalRuleRegister entities keyed by Long.
 */
package com.evvirio.elcms.fp.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;

public interface IApprovalRuleRegisterDao extends IGenericDao<ApprovalRuleRegister,Long>{

}
