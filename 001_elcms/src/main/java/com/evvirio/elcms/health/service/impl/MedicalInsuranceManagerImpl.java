/*
 * Manages medical insurance records through the inherited generic operations; its own code only
 * supplies the insurance DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IMedicalInsuranceDao;
import com.evvirio.elcms.health.model.MedicalInsurance;
import com.evvirio.elcms.health.service.IMedicalInsuranceManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 医保的管理器的实现类
 *
 */
@Service
public class MedicalInsuranceManagerImpl extends GenericManagerImpl<MedicalInsurance, Long> implements IMedicalInsuranceManager {

	/**
	 * The injected DAO goes into the inherited dao field, so the inherited operations act on
	 * insurance records.
	 */
	@Autowired
	public void setDao(IMedicalInsuranceDao dao) {
		this.dao = dao;
	}

}
