/*
 * Hibernate-backed repository for check-out card applications, registered as a Spring bean; its
 * constructor binds GenericDaoHibernate to the CheckOutCardApply entity for the inherited CRUD
 * operations.
 */
package com.evvirio.elcms.checkout.dao.hibernate;

import com.evvirio.elcms.checkout.dao.ICheckOutCardApplyDao;
import com.evvirio.elcms.checkout.model.CheckOutCardApply;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class CheckOutCardApplyDaoHibernate extends GenericDaoHibernate<CheckOutCardApply, Long> implements ICheckOutCardApplyDao {

	public CheckOutCardApplyDaoHibernate() {
		super(CheckOutCardApply.class);
	}

	@Override
	public Boolean rebut(String[] pkCheckOutCardApply) {
		return null;
	}

	@Override
	public Boolean approval(String[] pkCheckOutCardApply) {
		return null;
	}
}
