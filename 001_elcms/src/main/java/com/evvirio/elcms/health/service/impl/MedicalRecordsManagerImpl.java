/*
 * Manages medical records and, on save, copies a record's details onto its linked
 * ProprietaryAccompanyHospitalize entry before the normal save runs. Member lookups go through the
 * medical records DAO, which also backs the inherited operations; the hospitalization DAO is used
 * only to find the linked entry.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IMedicalRecordsDao;
import com.evvirio.elcms.health.dao.IProprietaryAccompanyHospitalizeDao;
import com.evvirio.elcms.health.model.MedicalRecords;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;
import com.evvirio.elcms.health.service.IMedicalRecordsManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 病历的管理器的实现类
 *
 */
@Service
public class MedicalRecordsManagerImpl extends GenericManagerImpl<MedicalRecords, Long> implements IMedicalRecordsManager {
	/**
	 * Both field injection and the setter below fill this field; only the setter also sets the
	 * inherited dao.
	 */
	@Autowired
	private IMedicalRecordsDao medicalRecordsDao;
	@Autowired
	private IProprietaryAccompanyHospitalizeDao proprietaryAccompanyHospitalizeDao;

	@Autowired
	public void setMedicalRecordsDao(IMedicalRecordsDao medicalRecordsDao) {
		this.dao = medicalRecordsDao;
		this.medicalRecordsDao = medicalRecordsDao;
	}

	@Override
	public List<MedicalRecords> queryByPKMember(Long pkMember) {
		return medicalRecordsDao.queryByPKMember(pkMember);
	}

	/**
	 * Only an existing record, one with a non-null key, is synced, since a new record has no key
	 * to look up linked entries by.
	 */
	@Override
	public MedicalRecords save(MedicalRecords medicalRecords) {
		//同步到专属陪护
		if(medicalRecords.getPkMedicalRecords()!=null) {
			List<ProprietaryAccompanyHospitalize> proprietaryAccompanyHospitalizes = proprietaryAccompanyHospitalizeDao.getProprietaryAccompanyHospitalizeByPkMedical(medicalRecords.getPkMedicalRecords());
			// An empty result means nothing is linked and the record is simply saved; with several
			// matches only the first one is updated.
			if(proprietaryAccompanyHospitalizes.size()!=0) {
				ProprietaryAccompanyHospitalize proprietaryAccompanyHospitalize = proprietaryAccompanyHospitalizes.get(0);
				// The record's date becomes the entry's create date and its summary becomes the
				// entry's handle, overwriting what the entry held.
				proprietaryAccompanyHospitalize.setDiseaseReason(medicalRecords.getReason());
				proprietaryAccompanyHospitalize.setDiseaseDetails(medicalRecords.getDiseaseDetails());
				proprietaryAccompanyHospitalize.setCreateDate(medicalRecords.getDate());
				proprietaryAccompanyHospitalize.setHospital(medicalRecords.getHospital());
				proprietaryAccompanyHospitalize.setHospitalDepartment(medicalRecords.getOffices());
				proprietaryAccompanyHospitalize.setHandle(medicalRecords.getSummary());
			}
		}
		// The medical record is saved whether or not a linked entry was found.
		return super.save(medicalRecords);
	}

}
