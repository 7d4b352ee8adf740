/*
 * Hibernate repository for PhysicalExaminationItemType entities keyed by Long. Its only code is
 * the constructor, which passes the entity class to GenericDaoHibernate, the source of all data
 * access.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPhysicalExaminationItemTypeDao;
import com.evvirio.elcms.health.model.PhysicalExaminationItemType;

import org.springframework.stereotype.Repository;

@Repository
public class PhysicalExaminationItemTypeDaoHibernate extends GenericDaoHibernate<PhysicalExaminationItemType, Long> implements

IPhysicalExaminationItemTypeDao {

	public PhysicalExaminationItemTypeDaoHibernate() {
		super(PhysicalExaminationItemType.class);
	}
}
