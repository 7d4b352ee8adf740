/*
 * Saves accompanied hospital visits and keeps one MedicalRecords entry in step with each visit. A
 * new visit, which has no key, gets a freshly built medical record. An existing visit updates the
 * record already linked to its stored copy. In both cases the same fields are copied and the
 * record is saved before the visit, so the visit is persisted with a link to it. remove deletes
 * the linked record first and then the visit.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IMedicalRecordsDao;
import com.evvirio.elcms.health.dao.IProprietaryAccompanyHospitalizeDao;
import com.evvirio.elcms.health.model.MedicalRecords;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;
import com.evvirio.elcms.health.service.IProprietaryAccompanyHospitalizeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProprietaryAccompanyHospitalizeManagerImpl extends GenericManagerImpl<ProprietaryAccompanyHospitalize, Long> implements
		IProprietaryAccompanyHospitalizeManager {
	@Autowired
	private IMedicalRecordsDao medicalRecordsDao;
	
	/**
	 * Assigns the injected typed DAO to the inherited dao field that super.save, get and remove
	 * work on.
	 */
	@Autowired
    public void setDao(IProprietaryAccompanyHospitalizeDao dao) {
		this.dao = dao;
	}

	@Override
	public ProprietaryAccompanyHospitalize save(ProprietaryAccompanyHospitalize proprietaryAccompanyHospitalize){
		// Field mapping used in both branches: createDate becomes the record date, diseaseReason
		// the reason, handle the summary and hospitalDepartment the offices. Hospital,
		// diseaseDetails and member are copied unchanged.
		if(proprietaryAccompanyHospitalize.getPkProprietaryAccompanyHospitalize()==null){
			MedicalRecords medicalRecords = new MedicalRecords();
			medicalRecords.setHospital(proprietaryAccompanyHospitalize.getHospital());//就诊医院
			medicalRecords.setDate(proprietaryAccompanyHospitalize.getCreateDate());//就诊时间
			medicalRecords.setDiseaseDetails(proprietaryAccompanyHospitalize.getDiseaseDetails());//疾病信息
			medicalRecords.setMember(proprietaryAccompanyHospitalize.getMember());//会员
			medicalRecords.setReason(proprietaryAccompanyHospitalize.getDiseaseReason());//疾病原因
			medicalRecords.setSummary(proprietaryAccompanyHospitalize.getHandle());//出院小结
			medicalRecords.setOffices(proprietaryAccompanyHospitalize.getHospitalDepartment());//住院科室
			/*对medicalRecords实体持久化处理*/
	        MedicalRecords medicalRecords1 = medicalRecordsDao.save(medicalRecords);
	        proprietaryAccompanyHospitalize.setMedicalRecords(medicalRecords1);
		}else{
			// The record to update comes from the stored visit loaded by key, not from the
			// incoming object. If that stored visit has no linked record, the setter calls below
			// throw NullPointerException.
			ProprietaryAccompanyHospitalize proprietaryAccompanyHospitalize1 = this.get(proprietaryAccompanyHospitalize.getPkProprietaryAccompanyHospitalize());
			MedicalRecords medicalRecords = proprietaryAccompanyHospitalize1.getMedicalRecords();
			medicalRecords.setHospital(proprietaryAccompanyHospitalize.getHospital());//就诊医院
			medicalRecords.setDate(proprietaryAccompanyHospitalize.getCreateDate());//就诊时间
			medicalRecords.setDiseaseDetails(proprietaryAccompanyHospitalize.getDiseaseDetails());//疾病信息
			medicalRecords.setMember(proprietaryAccompanyHospitalize.getMember());//会员
			medicalRecords.setReason(proprietaryAccompanyHospitalize.getDiseaseReason());//疾病原因
			medicalRecords.setSummary(proprietaryAccompanyHospitalize.getHandle());//出院小结
			medicalRecords.setOffices(proprietaryAccompanyHospitalize.getHospitalDepartment());//住院科室
			/*对medicalRecords实体持久化处理*/
			MedicalRecords medicalRecords1 = medicalRecordsDao.save(medicalRecords);
			// Links the instance returned by the DAO save rather than the one that was modified.
			proprietaryAccompanyHospitalize.setMedicalRecords(medicalRecords1);
		}
		return super.save(proprietaryAccompanyHospitalize);
	}
	
	@Override
	public void remove(Long pkProprietaryAccompanyHospitalize) {
		// The medical record is looked up through the stored visit and removed before the visit
		// itself is removed.
		ProprietaryAccompanyHospitalize proprietaryAccompanyHospitalize = this.get(pkProprietaryAccompanyHospitalize);
		MedicalRecords medicalRecords = proprietaryAccompanyHospitalize.getMedicalRecords();
		/*删除关联medicalRecords*/
		medicalRecordsDao.remove(medicalRecords);
		super.remove(pkProprietaryAccompanyHospitalize);
	}

}
