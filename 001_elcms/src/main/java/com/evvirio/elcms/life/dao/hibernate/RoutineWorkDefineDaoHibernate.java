/*
 * Hibernate DAO for RoutineWorkDefine records, offering a date-filtered listing and adding an
 * ascending code order to the generic criteria queries it inherits.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IRoutineWorkDefineDao;
import com.evvirio.elcms.life.model.RoutineWorkDefine;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public  class RoutineWorkDefineDaoHibernate extends GenericDaoHibernate<RoutineWorkDefine, Long> implements
		IRoutineWorkDefineDao {

	public RoutineWorkDefineDaoHibernate(){
		super(RoutineWorkDefine.class);
	}

	@Override
	public List<RoutineWorkDefine> getQueryRoutineWork(Date date) {
		// The database function to_days compares whole days only, so a time later on the same day
		// as date still matches, and rows with a null time are always included.
		List<RoutineWorkDefine> list = (List<RoutineWorkDefine>)this.getSession().createQuery("from RoutineWorkDefine where  to_days(time) <= to_days(?)  or time is null ").setParameter(0, date).list();
		return list;
	}
	
	@Override
	protected Criteria prepareQueryCriteria(RoutineWorkDefine cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);

		// Ordering by code is added on top of whatever filters the parent criteria already built
		// from cond.
		criteria.addOrder(Order.asc("code"));
		return criteria;
	}
}
