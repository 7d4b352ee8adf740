/*
 * Hibernate DAO for ApprovalDefineItem; the constructor hands the entity class to the generic base
 * so its inherited operations work on that type.
 */
package com.evvirio.elcms.fp.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.fp.dao.IApprovalDefineItemDao;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;

import org.springframework.stereotype.Repository;

@Repository
public class ApprovalDefineItemDaoHibernate extends GenericDaoHibernate<ApprovalDefineItem,Long>implements IApprovalDefineItemDao{

	public ApprovalDefineItemDaoHibernate() {
		super(ApprovalDefineItem.class);
	}

	
}
