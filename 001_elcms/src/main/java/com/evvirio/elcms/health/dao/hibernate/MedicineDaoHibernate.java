/*
 * Hibernate-backed repository for Medicine entities with Long keys; every operation comes from
 * GenericDaoHibernate, which the constructor binds to the entity class.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IMedicineDao;
import com.evvirio.elcms.health.model.Medicine;

import org.springframework.stereotype.Repository;

@Repository
public class MedicineDaoHibernate extends GenericDaoHibernate<Medicine, Long> implements IMedicineDao{

	public MedicineDaoHibernate() {
		super(Medicine.class);
	}
}
