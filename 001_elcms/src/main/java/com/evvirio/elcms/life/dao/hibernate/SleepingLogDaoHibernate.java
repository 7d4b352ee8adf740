/*
 * Hibernate DAO for SleepingLog entities, inheriting all of its behaviour from GenericDaoHibernate
 * bound to the SleepingLog class.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.ISleepingLogDao;
import com.evvirio.elcms.life.model.SleepingLog;

import org.springframework.stereotype.Repository;

@Repository
public  class SleepingLogDaoHibernate extends GenericDaoHibernate<SleepingLog, Long> implements
ISleepingLogDao {

	public SleepingLogDaoHibernate(){
		super(SleepingLog.class);
	}
}
