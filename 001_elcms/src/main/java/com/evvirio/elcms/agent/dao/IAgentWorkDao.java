package com.evvirio.elcms.agent.dao;

import com.evvirio.elcms.agent.model.AgentWork;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 代办事物
 * 
 */
public interface IAgentWorkDao extends IGenericDao<AgentWork, Long> {

}
