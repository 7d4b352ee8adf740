/*
 * Hibernate repository for PhysicalExaminationSchemeDetail entities with Long keys; it adds no
 * queries, and the constructor only tells GenericDaoHibernate which entity class its inherited
 * operations act on.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPhysicalExaminationSchemeDetailDao;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;

import org.springframework.stereotype.Repository;

@Repository
public class PhysicalExaminationSchemeDetailDaoHibernate extends GenericDaoHibernate<PhysicalExaminationSchemeDetail, Long> 

implements IPhysicalExaminationSchemeDetailDao {

	public PhysicalExaminationSchemeDetailDaoHibernate() {
		super(PhysicalExaminationSchemeDetail.class);
	}

}
