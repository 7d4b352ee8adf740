/*
 * Hibernate-backed repository for TryLiveHealthExamData entities with Long keys; all of its data
 * access is inherited from GenericDaoHibernate, bound to the entity class in the constructor.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.ITryLiveHealthExamDataDao;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;

import org.springframework.stereotype.Repository;

@Repository
public class TryLiveHealthExamDataDaoHibernate extends GenericDaoHibernate<TryLiveHealthExamData, Long> implements ITryLiveHealthExamDataDao {

	public TryLiveHealthExamDataDaoHibernate() {
		super(TryLiveHealthExamData.class);
	}
}
