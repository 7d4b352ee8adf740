/*
 * Hibernate DAO for ApprovalInstance; the constructor hands the entity class to the generic base
 * so its inherited operations work on that type.
 */
package com.evvirio.elcms.fp.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.dao.IApprovalInstanceDao;
import com.evvirio.elcms.fp.model.ApprovalInstance;

import org.springframework.stereotype.Repository;

@Repository
public class ApprovalInstanceDaoHibernate extends GenericDaoHibernate<ApprovalInstance,Long>implements IApprovalInstanceDao{

	public ApprovalInstanceDaoHibernate() {
		super(ApprovalInstance.class);
	}

	
}
