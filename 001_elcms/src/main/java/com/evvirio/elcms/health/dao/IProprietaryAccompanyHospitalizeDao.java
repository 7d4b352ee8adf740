/*
 * Generic data access for ProprietaryAccompanyHospitalize entities keyed by Long.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;

import java.util.List;

public interface IProprietaryAccompanyHospitalizeDao extends IGenericDao<ProprietaryAccompanyHospitalize, Long> {

	/**
	 * Takes a medical record id and returns all matching entries as a list.
	 */
	List<ProprietaryAccompanyHospitalize> getProprietaryAccompanyHospitalizeByPkMedical(Long medicalId);
}
