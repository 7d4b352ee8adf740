/*
 * Extends IGenericManager typed by AccompanyHospitalizeFlowDefine and Long, adding one seal
 * operation that takes a Long id and returns the entity.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.AccompanyHospitalizeFlowDefine;

public interface IAccompanyHospitalizeFlowDefineManager extends
		IGenericManager<AccompanyHospitalizeFlowDefine, Long> {
	
	AccompanyHospitalizeFlowDefine seal(Long id);

}
