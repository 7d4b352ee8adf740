/*
 * Generic data access for AccompanyHospitalizeFlowDefine entities with Long keys; seal takes an id
 * and returns a definition.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine;

public interface IAccompanyHospitalizeFlowDefineDao extends IGenericDao<AccompanyHospitalizeFlowDefine, Long> {
	
	AccompanyHospitalizeFlowDefine seal(Long id);
}
