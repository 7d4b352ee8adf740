/*
 * Hibernate DAO for DeductionCommission entities keyed by Long; GenericDaoHibernate supplies all
 * operations once the constructor passes it the entity class.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IDeductionCommissionDao;
import com.evvirio.elcms.sale.model.DeductionCommission;

import org.springframework.stereotype.Repository;

@Repository
public class DeductionCommissionDaoHibernate extends GenericDaoHibernate<DeductionCommission, Long> implements
		IDeductionCommissionDao {
	public DeductionCommissionDaoHibernate(){
		super(DeductionCommission.class);
	}
}
