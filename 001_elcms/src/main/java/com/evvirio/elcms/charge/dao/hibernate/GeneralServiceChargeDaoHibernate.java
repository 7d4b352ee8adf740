/*
 * Registers a Spring repository for GeneralServiceCharge entities; all of its data access is
 * inherited from GenericDaoHibernate, which the constructor binds to that class.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IGeneralServiceChargeDao;
import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * @desc:Hibernate Data Access Object Class
 */
@Repository
public class GeneralServiceChargeDaoHibernate extends GenericDaoHibernate<GeneralServiceCharge, Long> implements IGeneralServiceChargeDao {

	public GeneralServiceChargeDaoHibernate() {
		super(GeneralServiceCharge.class);
	}
}
