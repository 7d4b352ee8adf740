/*
 * Spring repository for TryLiving entities, inheriting all operations from GenericDaoHibernate
 * with TryLiving.class as the entity.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ITryLivingDao;
import com.evvirio.elcms.community.model.TryLiving;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class TryLivingDaoHibernate extends GenericDaoHibernate<TryLiving, Long> implements ITryLivingDao{

	public TryLivingDaoHibernate() {
		super(TryLiving.class);
	}

	
}
