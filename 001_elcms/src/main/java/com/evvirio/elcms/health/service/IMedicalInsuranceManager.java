package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.MedicalInsurance;

/**
 * MedicalInsurance操作类：
 * 
 */
public interface IMedicalInsuranceManager extends IGenericManager<MedicalInsurance, Long> {

}
