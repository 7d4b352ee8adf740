/*
 * Hibernate implementation of IPersonalInfoDao that Spring registers through @Repository; every
 * operation comes from GenericDaoHibernate.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.IPersonalInfoDao;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class PersonalInfoDaoHibernate extends GenericDaoHibernate<PersonalInfo, Long> implements IPersonalInfoDao {

	/**
	 * Passes PersonalInfo.class to the base so it knows its entity class, which erasure would
	 * otherwise hide.
	 */
	public PersonalInfoDaoHibernate() {
		super(PersonalInfo.class);
	}

}
