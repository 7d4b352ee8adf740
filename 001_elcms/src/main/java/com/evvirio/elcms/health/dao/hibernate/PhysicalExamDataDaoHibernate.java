/*
 * Hibernate-backed repository for PhysicalExamData with Long identifiers; it declares no queries
 * and relies entirely on the generic operations of GenericDaoHibernate for this entity class.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPhysicalExamDataDao;
import com.evvirio.elcms.health.model.PhysicalExamData;

import org.springframework.stereotype.Repository;

@Repository
public class PhysicalExamDataDaoHibernate extends GenericDaoHibernate<PhysicalExamData, Long> implements IPhysicalExamDataDao {

	public PhysicalExamDataDaoHibernate() {
		super(PhysicalExamData.class);
	}
}
