/*
 * Hibernate repository for ProprietaryAccompanyHospitalize that adds a lookup of all entries
 * belonging to one medical record, given only that record's primary key.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IProprietaryAccompanyHospitalizeDao;
import com.evvirio.elcms.health.model.MedicalRecords;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProprietaryAccompanyHospitalizeDaoHibernate extends GenericDaoHibernate<ProprietaryAccompanyHospitalize, Long> implements IProprietaryAccompanyHospitalizeDao {

	public ProprietaryAccompanyHospitalizeDaoHibernate() {
		super(ProprietaryAccompanyHospitalize.class);
	}

	@Override
	public List<ProprietaryAccompanyHospitalize> getProprietaryAccompanyHospitalizeByPkMedical(Long pkMedicalRecords) {
		
		// A transient MedicalRecords carrying just the key is enough as the query parameter,
		// because Hibernate compares an entity-typed parameter by its identifier, so no record is
		// loaded first.
		MedicalRecords medicalRecords=new MedicalRecords();
		medicalRecords.setPkMedicalRecords(pkMedicalRecords);
		
		return this.getSession().createQuery(" from ProprietaryAccompanyHospitalize where medicalRecords = :medicalRecords ")
				.setParameter("medicalRecords", medicalRecords).list();
	}

	
}
