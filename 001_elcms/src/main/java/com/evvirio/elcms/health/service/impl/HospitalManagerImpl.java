/*
 * Manages hospital records using only the inherited generic operations, once the hospital DAO is
 * injected below.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHospitalDao;
import com.evvirio.elcms.health.model.Hospital;
import com.evvirio.elcms.health.service.IHospitalManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 医院实体的管理器的实现类
 * 
 */
@Service
public class HospitalManagerImpl extends GenericManagerImpl<Hospital, Long> implements IHospitalManager {

	/**
	 * Spring calls this setter at wiring time to hand the inherited generic operations their DAO.
	 */
	@Autowired
	public void setDao(IHospitalDao dao) {
		this.dao = dao;
	}

}
