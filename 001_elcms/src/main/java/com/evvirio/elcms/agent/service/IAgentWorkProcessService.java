package com.evvirio.elcms.agent.service;

import com.evvirio.elcms.agent.model.AgentWorkProcess;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 会员代办工作处理单证表服务层接口
 * 
 */
public interface IAgentWorkProcessService extends
		IGenericManager<com.evvirio.elcms.agent.model.AgentWorkProcess, Long> {

}
