/*
 * Hibernate DAO for ApprovalProcess; the constructor hands the entity class to the generic base so
 * its inherited operations work on that type.
 */
package com.evvirio.elcms.fp.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.dao.IApprovalProcessDao;
import com.evvirio.elcms.fp.model.ApprovalProcess;

import org.springframework.stereotype.Repository;

@Repository
public class ApprovalProcessDaoHibernate extends GenericDaoHibernate<ApprovalProcess,Long>implements IApprovalProcessDao{

	public ApprovalProcessDaoHibernate() {
		super(ApprovalProcess.class);
	}

	
}
