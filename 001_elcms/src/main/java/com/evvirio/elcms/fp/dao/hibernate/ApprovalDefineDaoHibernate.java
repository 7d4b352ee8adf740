/*
 * Hibernate DAO for ApprovalDefine; the constructor hands the entity class to the generic base so
 * its inherited operations work on that type.
 */
package com.evvirio.elcms.fp.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.dao.IApprovalDefineDao;
import com.evvirio.elcms.fp.model.ApprovalDefine;

import org.springframework.stereotype.Repository;

@Repository
public class ApprovalDefineDaoHibernate extends GenericDaoHibernate<ApprovalDefine,Long>implements IApprovalDefineDao{

	public ApprovalDefineDaoHibernate() {
		super(ApprovalDefine.class);
	}

	
}
