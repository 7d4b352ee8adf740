package com.evvirio.elcms.agent.dao;

import com.evvirio.elcms.agent.model.AgentWorkApply;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 代办事物申请
 * 
 */
public interface IAgentWrokApplyDao extends IGenericDao<AgentWorkApply, Long> {

}
