/*
 * Hibernate DAO for CommissionBase entities keyed by Long, inheriting every operation from
 * GenericDaoHibernate, which the constructor binds to that entity class.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.ICommissionBaseDao;
import com.evvirio.elcms.sale.model.CommissionBase;

import org.springframework.stereotype.Repository;

@Repository
public class CommissionBaseDaoHibernate extends GenericDaoHibernate<CommissionBase, Long> implements
		ICommissionBaseDao {

	public CommissionBaseDaoHibernate() {
		super(CommissionBase.class);
	}

}
