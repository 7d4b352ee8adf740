/*
 * Hibernate data access for BuyMedicineTransferLog rows through the generic DAO. Queries prepared
 * by the base criteria are sorted by primary key. The two flow-status methods return the passed
 * log without saving or altering it.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBuyMedicineTransferLogDao;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class BuyMedicineTransferLogDaoHibernate extends GenericDaoHibernate<BuyMedicineTransferLog, Long> implements
		IBuyMedicineTransferLogDao {
	public BuyMedicineTransferLogDaoHibernate() {
		super(BuyMedicineTransferLog.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(BuyMedicineTransferLog cond) {
		// The ascending pkBuyMedicineTransferLog order is appended to the filters the base builds
		// from cond.
		return super.prepareQueryCriteria(cond).addOrder(Order.asc("pkBuyMedicineTransferLog"));
	}

	@Override
	public BuyMedicineTransferLog createTransferLog() {
		return null;
	}

	@Override
	public BuyMedicineTransferLog updateFlowStatusDown(BuyMedicineTransferLog transferLog,String description) {
		return transferLog;
	}

	@Override
	public BuyMedicineTransferLog updateFlowStatusUp(BuyMedicineTransferLog buymedicinetransferlog,String returnPerson,
			String password) {
		return buymedicinetransferlog;
	}
	
}
