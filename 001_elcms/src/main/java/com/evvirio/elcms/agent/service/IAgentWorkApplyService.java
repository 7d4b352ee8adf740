package com.evvirio.elcms.agent.service;

import com.evvirio.elcms.agent.model.AgentWorkApply;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 客户代办工作表服务层接口
 * 
 */
public interface IAgentWorkApplyService extends
		IGenericManager<com.evvirio.elcms.agent.model.AgentWorkApply, Long> {

}
