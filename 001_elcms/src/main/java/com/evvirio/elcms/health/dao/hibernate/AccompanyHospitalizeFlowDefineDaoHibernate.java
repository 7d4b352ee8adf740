/*
 * Hibernate data access for AccompanyHospitalizeFlowDefine entries, built on the generic DAO with
 * the entity class bound in the constructor. Queries built through the base criteria are sorted by
 * ranking.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeFlowDefineDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class AccompanyHospitalizeFlowDefineDaoHibernate extends GenericDaoHibernate<AccompanyHospitalizeFlowDefine, Long> implements
		IAccompanyHospitalizeFlowDefineDao {
	public AccompanyHospitalizeFlowDefineDaoHibernate() {
		super(AccompanyHospitalizeFlowDefine.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(AccompanyHospitalizeFlowDefine cond) {
		// Ascending ranking gives listings a stable order. It is appended after whatever
		// restrictions the base derives from cond.
		return super.prepareQueryCriteria(cond).addOrder(Order.asc("ranking"));
	}

	@Override
	public AccompanyHospitalizeFlowDefine seal(Long pkBuyMedicineFlowdeFine) {
		return null;
	}
}
