/*
 * Binds the shared generic Hibernate DAO to DutyType entities keyed by Long, adding nothing beyond
 * the base class.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IDutyTypeDao;
import com.evvirio.elcms.schedule.model.DutyType;

import org.springframework.stereotype.Repository;

@Repository
public class DutyTypeDaoHibernate extends GenericDaoHibernate<DutyType, Long>
		implements IDutyTypeDao {

	public DutyTypeDaoHibernate() {
		super(DutyType.class);
	}

}
