/*
 * Service that provides only the generic CRUD operations for doctor evaluations, bound to their
 * DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IDoctorEvaluationDao;
import com.evvirio.elcms.health.model.DoctorEvaluation;
import com.evvirio.elcms.health.service.IDoctorEvaluationManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DoctorEvaluationManagerImpl extends GenericManagerImpl<DoctorEvaluation, Long>
		implements IDoctorEvaluationManager {

	@Autowired
	public void setDoctorEvaluationDao(IDoctorEvaluationDao dao) {
		super.dao = dao;
	}

}
