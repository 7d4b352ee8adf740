/*
 * Hibernate repository for AlarmTagFixed that inherits all operations from GenericDaoHibernate,
 * giving the base class the entity type.
 */
package com.evvirio.elcms.ward.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.ward.dao.IAlarmTagFixedDao;
import com.evvirio.elcms.ward.model.AlarmTagFixed;

import org.springframework.stereotype.Repository;

@Repository
public class AlarmTagFixedDaoHibernate extends GenericDaoHibernate<AlarmTagFixed, Long> implements IAlarmTagFixedDao {

	public AlarmTagFixedDaoHibernate() {
		super(AlarmTagFixed.class);
	}

}
