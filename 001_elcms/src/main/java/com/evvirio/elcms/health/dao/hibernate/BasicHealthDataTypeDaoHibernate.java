/*
 * Hibernate data access for BasicHealthDataType entities. It adds nothing beyond binding the
 * entity class in the constructor, so every operation comes from the generic DAO.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBasicHealthDataTypeDao;
import com.evvirio.elcms.health.model.BasicHealthDataType;

import org.springframework.stereotype.Repository;

@Repository
public class BasicHealthDataTypeDaoHibernate extends GenericDaoHibernate<BasicHealthDataType, Long> implements
		IBasicHealthDataTypeDao {
	public BasicHealthDataTypeDaoHibernate() {
		super(BasicHealthDataType.class);
	}
	
	
}
