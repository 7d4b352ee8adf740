/*
 * Hibernate DAO for housekeeping types; it adds nothing beyond the generic DAO, which is told the
 * entity class here.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IHousekeepingTypeDao;
import com.evvirio.elcms.property.model.HousekeepingType;

import org.springframework.stereotype.Repository;

/**
 * 家务类型DaoHibernate实现类
 */
@Repository
public class HousekeepingTypeDaoHibernate extends GenericDaoHibernate<HousekeepingType, Long> implements IHousekeepingTypeDao {

	public HousekeepingTypeDaoHibernate() {
		// Without this class argument the generic queries would have no entity to target.
		super(HousekeepingType.class);
	}

}
