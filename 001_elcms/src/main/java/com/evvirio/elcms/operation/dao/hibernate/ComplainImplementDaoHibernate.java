/*
 * Hibernate repository for ComplainImplement entities with Long keys; the only type-specific code
 * is the constructor, which hands ComplainImplement.class to GenericDaoHibernate, and that class
 * supplies the data access methods.
 */
package com.evvirio.elcms.operation.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.operation.dao.IComplainImplementDao;
import com.evvirio.elcms.operation.model.ComplainImplement;

import org.springframework.stereotype.Repository;

/**
 * 投诉实施单DaoHibernate
 * 
 */
@Repository
public class ComplainImplementDaoHibernate extends GenericDaoHibernate<ComplainImplement, Long> implements IComplainImplementDao {
	
	public ComplainImplementDaoHibernate() {
		super(ComplainImplement.class);
	}
	
}
