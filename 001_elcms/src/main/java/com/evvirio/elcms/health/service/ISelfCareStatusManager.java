package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.SelfCareStatusType;

/**
 * SelfCareStatusType操作类：
 * 
 */
public interface ISelfCareStatusManager extends IGenericManager<SelfCareStatusType, Long> {

}
