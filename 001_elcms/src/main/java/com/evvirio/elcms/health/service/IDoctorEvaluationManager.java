package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.DoctorEvaluation;

/**
 * DoctorEvaluation操作类：
 * 
 */
public interface IDoctorEvaluationManager extends IGenericManager<DoctorEvaluation, Long> {

}
