/*
 * Hibernate data access for AccompanyHospitalizeTransferLog rows on top of the generic DAO.
 * Queries prepared through the base criteria are sorted by primary key. The two flow-status
 * methods return the log they receive without saving or changing it.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeTransferLogDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeTransferLog;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class AccompanyHospitalizeTransferLogDaoHibernate extends GenericDaoHibernate<AccompanyHospitalizeTransferLog, Long> implements
		IAccompanyHospitalizeTransferLogDao {
	public AccompanyHospitalizeTransferLogDaoHibernate() {
		super(AccompanyHospitalizeTransferLog.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(AccompanyHospitalizeTransferLog cond) {
		// The ascending primary key is added after the restrictions the base builds from cond, so
		// rows list in key order.
		return super.prepareQueryCriteria(cond).addOrder(Order.asc("pkAccompanyHospitalizeTransferLog"));
	}


	@Override
	public AccompanyHospitalizeTransferLog createTransferLog() {
		return null;
	}

	@Override
	public AccompanyHospitalizeTransferLog updateFlowStatusDown(AccompanyHospitalizeTransferLog transferLog,String description) {
		return transferLog;
	}

	@Override
	public AccompanyHospitalizeTransferLog updateFlowStatusUp(AccompanyHospitalizeTransferLog buymedicinetransferlog,String returnPerson,
			String password) {
		return buymedicinetransferlog;
	}
	
}
