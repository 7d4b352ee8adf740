package com.evvirio.elcms.agent.service.impl;

import com.evvirio.elcms.agent.dao.IAgentWorkDao;
import com.evvirio.elcms.agent.model.AgentWork;
import com.evvirio.elcms.agent.service.IAgentWorkService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代办工作管理表服务层接口实现类
 * 
 */
@Service
public class AgentWorkServiceImpl extends GenericManagerImpl<AgentWork, Long>
		implements IAgentWorkService {

	@Autowired
	public void setDao(IAgentWorkDao dao) {
		// Supplies the DAO used by all inherited save, query and remove calls.
		this.dao = dao;
	}

}
