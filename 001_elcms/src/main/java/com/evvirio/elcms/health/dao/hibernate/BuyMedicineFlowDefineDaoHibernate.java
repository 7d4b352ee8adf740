/*
 * Hibernate data access for BuyMedicineFlowDefine entries on the generic DAO. Every query prepared
 * by the base criteria gets an ascending ranking order.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBuyMedicineFlowDefineDao;
import com.evvirio.elcms.health.model.BuyMedicineFlowDefine;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class BuyMedicineFlowDefineDaoHibernate extends GenericDaoHibernate<BuyMedicineFlowDefine, Long> implements IBuyMedicineFlowDefineDao {
	public BuyMedicineFlowDefineDaoHibernate() {
		super(BuyMedicineFlowDefine.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(BuyMedicineFlowDefine cond) {
		// Ranking is added after the restrictions derived from cond, so the filters stay intact.
		return super.prepareQueryCriteria(cond).addOrder(Order.asc("ranking"));
	}

	@Override
	public BuyMedicineFlowDefine seal(Long pkBuyMedicineFlowdeFine) {
		return null;
	}
	

}
