package com.evvirio.elcms.agent.service;

import com.evvirio.elcms.agent.model.AgentWork;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 代办工作管理表服务层接口
 * 
 */
public interface IAgentWorkService extends IGenericManager<com.evvirio.elcms.agent.model.AgentWork, Long> {

}
