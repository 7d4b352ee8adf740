package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.Hospital;

/**
 * Hospital操作类：
 * 
 */
public interface IHospitalManager extends IGenericManager<Hospital, Long> {

}
