/*
 * Hibernate repository for OtherService records whose criteria queries return the newest records
 * first.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IOtherServiceDao;
import com.evvirio.elcms.life.model.OtherService;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class OtherServiceDaoHibernate extends GenericDaoHibernate<OtherService,Long> implements IOtherServiceDao {

	public OtherServiceDaoHibernate() {
		super(OtherService.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(OtherService cond) {
		// Descending createDate is appended to the base criteria built from cond, so the filters
		// stay and the most recently created entry leads.
		return super.prepareQueryCriteria(cond).addOrder(Order.desc("createDate"));
	}
}
