/*
 * Hibernate DAO for check-out repair records; every operation comes from the generic DAO, which
 * receives the entity class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.ICheckOutRepairDao;
import com.evvirio.elcms.property.model.CheckOutRepair;

import org.springframework.stereotype.Repository;

/**
 * 报修搬出维修
 */
@Repository
public class CheckOutRepairDaoHibernate extends GenericDaoHibernate<CheckOutRepair, Long> implements ICheckOutRepairDao {

	public CheckOutRepairDaoHibernate() {
		// Gives the generic DAO the entity type that its queries target.
		super(CheckOutRepair.class);
	}

}
