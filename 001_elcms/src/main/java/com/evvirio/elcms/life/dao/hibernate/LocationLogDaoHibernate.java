/*
 * Hibernate repository for LocationLog entries whose criteria queries come back sorted by date.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.ILocationLogDao;
import com.evvirio.elcms.life.model.LocationLog;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class LocationLogDaoHibernate extends GenericDaoHibernate<LocationLog,Long> implements ILocationLogDao {

	public LocationLogDaoHibernate() {
		super(LocationLog.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(LocationLog cond) {
		// The filters the base class builds from the condition stay in place, and ascending date
		// order is appended so the oldest entry comes first.
		return super.prepareQueryCriteria(cond)
				.addOrder(Order.asc("date"));
	}

}
