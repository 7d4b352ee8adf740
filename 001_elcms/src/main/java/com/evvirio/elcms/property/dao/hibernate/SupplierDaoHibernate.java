/*
 * Hibernate DAO for suppliers; the generic DAO provides all operations once it is given the entity
 * class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.ISupplierDao;
import com.evvirio.elcms.property.model.Supplier;

import org.springframework.stereotype.Repository;

/**
 * 供应商DaoHibernate实现类
 */
@Repository
public class SupplierDaoHibernate extends GenericDaoHibernate<Supplier, Long> implements ISupplierDao {

	public SupplierDaoHibernate() {
		// Selects the Supplier mapping for the inherited queries.
		super(Supplier.class);
	}

}
