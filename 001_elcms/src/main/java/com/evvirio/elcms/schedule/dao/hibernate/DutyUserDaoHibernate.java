/*
 * Binds the shared generic Hibernate DAO to DutyUser entities keyed by Long, adding nothing beyond
 * the base class.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IDutyUserDao;
import com.evvirio.elcms.schedule.model.DutyUser;

import org.springframework.stereotype.Repository;

@Repository
public class DutyUserDaoHibernate extends GenericDaoHibernate<DutyUser, Long>
		implements IDutyUserDao {

	public DutyUserDaoHibernate() {
		super(DutyUser.class);
	}

}
