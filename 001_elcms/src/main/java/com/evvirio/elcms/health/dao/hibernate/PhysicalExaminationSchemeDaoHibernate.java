/*
 * Hibernate repository for PhysicalExaminationScheme entities keyed by Long; the constructor hands
 * the entity class to GenericDaoHibernate, which provides every data operation.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPhysicalExaminationSchemeDao;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;

import org.springframework.stereotype.Repository;

@Repository
public class PhysicalExaminationSchemeDaoHibernate extends GenericDaoHibernate<PhysicalExaminationScheme, Long> implements

IPhysicalExaminationSchemeDao {

	public PhysicalExaminationSchemeDaoHibernate() {
		super(PhysicalExaminationScheme.class);
	}

}
