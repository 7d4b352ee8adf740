/*
 * Hibernate data access for CheckInNursingHomeRegistered records on the generic DAO. The query
 * criteria are extended so that results list in ascending order of the room number reached through
 * the member's signing.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.ICheckInNursingHomeRegisteredDao;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class CheckInNursingHomeRegisteredDaoHibernate extends GenericDaoHibernate<CheckInNursingHomeRegistered, Long> implements ICheckInNursingHomeRegisteredDao {
	public CheckInNursingHomeRegisteredDaoHibernate() {
		super(CheckInNursingHomeRegistered	.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(CheckInNursingHomeRegistered cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);
		
		// The order is placed on the criteria for the member.memberSigning.room path and sorts by
		// that room's number.
		CriteriaUtils.getOrCreateCriteria(criteria, "member.memberSigning.room").addOrder(Order.asc("number"));
		
		return criteria;
	}
	
}
