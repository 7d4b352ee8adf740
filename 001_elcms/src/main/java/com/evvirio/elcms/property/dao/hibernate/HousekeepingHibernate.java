/*
 * Hibernate DAO for housekeeping records; the generic DAO supplies all persistence once it
 * receives the entity class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IHousekeepingDao;
import com.evvirio.elcms.property.model.Housekeeping;

import org.springframework.stereotype.Repository;

/**
 * 家务DaoHibernate实现类
 */
@Repository
public class HousekeepingHibernate extends GenericDaoHibernate<Housekeeping, Long> implements IHousekeepingDao {

	public HousekeepingHibernate() {
		// Ties the generic operations to the Housekeeping mapping.
		super(Housekeeping.class);
	}

}
