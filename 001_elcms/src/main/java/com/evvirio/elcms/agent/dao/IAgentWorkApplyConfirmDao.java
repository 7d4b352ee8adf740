package com.evvirio.elcms.agent.dao;

import com.evvirio.elcms.agent.model.AgentWorkApplyConfirm;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 事物确认
 * 
 */
public interface IAgentWorkApplyConfirmDao extends IGenericDao<AgentWorkApplyConfirm, Long> {

}
