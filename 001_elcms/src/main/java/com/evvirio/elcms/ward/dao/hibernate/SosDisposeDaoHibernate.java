/*
 * Hibernate repository for SosDispose that inherits all operations from GenericDaoHibernate,
 * passing the entity class to the base.
 */
package com.evvirio.elcms.ward.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.ward.dao.ISosDisposeDao;
import com.evvirio.elcms.ward.model.SosDispose;

import org.springframework.stereotype.Repository;

@Repository
public class SosDisposeDaoHibernate extends GenericDaoHibernate<SosDispose, Long> implements ISosDisposeDao {

	public SosDisposeDaoHibernate() {
		super(SosDispose.class);
	}

	
	
}
