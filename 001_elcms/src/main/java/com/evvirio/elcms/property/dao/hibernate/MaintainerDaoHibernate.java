/*
 * Hibernate DAO for maintainers; all persistence is inherited from the generic DAO, which is given
 * the entity class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IMaintainerDao;
import com.evvirio.elcms.property.model.Maintainer;

import org.springframework.stereotype.Repository;

/**
 * 责任人DaoHibernate实现类
 */
@Repository
public class MaintainerDaoHibernate extends GenericDaoHibernate<Maintainer, Long> implements IMaintainerDao {

	public MaintainerDaoHibernate() {
		// Selects the entity type used by the inherited queries.
		super(Maintainer.class);
	}

}
