/*
 * Hibernate DAO for ApprovalRuleRegister; the constructor hands the entity class to the generic
 * base so its inherited operations work on that type.
 */
package com.evvirio.elcms.fp.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.dao.IApprovalRuleRegisterDao;
import com.evvirio.elcms.fp.model.ApprovalRuleRegister;

import org.springframework.stereotype.Repository;

@Repository
public class ApprovalRuleRegisterDaoHibernate extends GenericDaoHibernate<ApprovalRuleRegister,Long>implements IApprovalRuleRegisterDao{

	public ApprovalRuleRegisterDaoHibernate() {
		super(ApprovalRuleRegister.class);
	}

}
