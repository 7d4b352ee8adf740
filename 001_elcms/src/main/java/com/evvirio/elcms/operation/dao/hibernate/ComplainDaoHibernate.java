/*
 * Hibernate repository for Complain entities with Long keys; all behaviour comes from
 * GenericDaoHibernate, which receives the entity class through the constructor.
 */
package com.evvirio.elcms.operation.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.operation.dao.IComplainDao;
import com.evvirio.elcms.operation.model.Complain;

import org.springframework.stereotype.Repository;

/**
 * 意见投诉DaoHibernate
 * 
 */
@Repository
public class ComplainDaoHibernate extends GenericDaoHibernate<Complain, Long> implements IComplainDao {
	
	public ComplainDaoHibernate() {
		super(Complain.class);
	}
	
}
