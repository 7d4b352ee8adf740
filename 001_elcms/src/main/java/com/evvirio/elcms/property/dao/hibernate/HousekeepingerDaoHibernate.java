/*
 * Hibernate DAO for housekeeping service staff; the generic DAO provides all operations,
 * configured with the entity class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IHousekeepingerDao;
import com.evvirio.elcms.property.model.Housekeepinger;

import org.springframework.stereotype.Repository;

/**
 * 家务服务人员DaoHibernate实现类
 */
@Repository
public class HousekeepingerDaoHibernate extends GenericDaoHibernate<Housekeepinger, Long> implements IHousekeepingerDao {

	public HousekeepingerDaoHibernate() {
		// Binds the generic operations to the Housekeepinger mapping.
		super(Housekeepinger.class);
	}

}
