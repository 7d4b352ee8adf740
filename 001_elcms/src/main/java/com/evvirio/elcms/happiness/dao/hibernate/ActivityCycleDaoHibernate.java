/*
 * Hibernate DAO for ActivityCycle, registered as a Spring repository bean, which adds nothing to
 * the generic base; its constructor only hands the entity class up to that base.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IActivityCycleDao;
import com.evvirio.elcms.happiness.model.ActivityCycle;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityCycleDaoHibernate extends GenericDaoHibernate<ActivityCycle, Long> implements IActivityCycleDao {

	public ActivityCycleDaoHibernate() {
		super(ActivityCycle.class);
	}

}
