package com.evvirio.elcms.agent.service.impl;

import com.evvirio.elcms.agent.dao.IAgentWorkApplyDao;
import com.evvirio.elcms.agent.model.AgentWorkApply;
import com.evvirio.elcms.agent.service.IAgentWorkApplyService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 客户代办工作表服务层接口实现类
 * 
 */
@Service
public class AgentWorkApplyServiceImpl extends
		GenericManagerImpl<AgentWorkApply, Long> implements
		IAgentWorkApplyService {

	@Autowired
	public void setDao(IAgentWorkApplyDao dao) {
		// Gives the generic manager its DAO; without this injection the inherited methods have no
		// store to work on.
		this.dao = dao;
	}

}
