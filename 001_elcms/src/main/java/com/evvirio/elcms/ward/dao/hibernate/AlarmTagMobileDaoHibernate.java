/*
 * Hibernate repository for AlarmTagMobile that inherits all operations from GenericDaoHibernate,
 * passing the entity class to the base.
 */
package com.evvirio.elcms.ward.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.ward.dao.IAlarmTagMobileDao;
import com.evvirio.elcms.ward.model.AlarmTagMobile;

import org.springframework.stereotype.Repository;

@Repository
public class AlarmTagMobileDaoHibernate extends GenericDaoHibernate<AlarmTagMobile, Long> implements IAlarmTagMobileDao {

	public AlarmTagMobileDaoHibernate() {
		super(AlarmTagMobile.class);
	}

}
