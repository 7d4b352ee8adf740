/*
 * Stores flow-definition records and toggles their sealed flag. The DAO setter binds one injected
 * DAO to both the inherited generic dao field and a typed field, so both refer to the same object.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeFlowDefineDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeFlowDefineManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccompanyHospitalizeFlowDefineManagerImpl extends
		GenericManagerImpl<AccompanyHospitalizeFlowDefine, Long> implements
		IAccompanyHospitalizeFlowDefineManager {
	/**
	 * Same object as the inherited dao, kept under its typed interface.
	 */
	IAccompanyHospitalizeFlowDefineDao flowdefinedao;
	
	@Autowired
	public void setDao(IAccompanyHospitalizeFlowDefineDao dao){
		this.dao = dao;
		this.flowdefinedao = dao;
	}
	
	@Override
	public AccompanyHospitalizeFlowDefine seal(Long pkBuyMedicineFlowdeFine){
		AccompanyHospitalizeFlowDefine flowDefine = get(pkBuyMedicineFlowdeFine);
		if(flowDefine.getSealed().equals(true)){
			flowDefine.setSealed(false);
			return dao.save(flowDefine);
		}else{
			flowDefine.setSealed(true);
			return dao.save(flowDefine);
		}
	}
}
