/*
 * Hibernate-backed repository for MedicalInsurance entities keyed by Long; it declares nothing of
 * its own and gets all data access from GenericDaoHibernate.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IMedicalInsuranceDao;
import com.evvirio.elcms.health.model.MedicalInsurance;

import org.springframework.stereotype.Repository;

@Repository
public class MedicalInsuranceDaoHibernate extends GenericDaoHibernate<MedicalInsurance, Long> implements IMedicalInsuranceDao {

	public MedicalInsuranceDaoHibernate() {
		super(MedicalInsurance.class);
	}
}
