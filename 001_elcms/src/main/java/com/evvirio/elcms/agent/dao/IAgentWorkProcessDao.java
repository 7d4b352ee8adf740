package com.evvirio.elcms.agent.dao;

import com.evvirio.elcms.agent.model.AgentWorkProcess;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 代办事物处理
 * 
 */
public interface IAgentWorkProcessDao extends IGenericDao<AgentWorkProcess, Long>{

}
