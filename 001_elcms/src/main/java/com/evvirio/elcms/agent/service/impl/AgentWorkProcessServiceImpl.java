package com.evvirio.elcms.agent.service.impl;

import com.evvirio.elcms.agent.dao.IAgentWorkProcessDao;
import com.evvirio.elcms.agent.model.AgentWorkProcess;
import com.evvirio.elcms.agent.service.IAgentWorkProcessService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员代办工作处理单证表服务层接口实现类
 * 
 */
@Service
public class AgentWorkProcessServiceImpl extends
		GenericManagerImpl<AgentWorkProcess, Long> implements
		IAgentWorkProcessService {

	@Autowired
	public void setDao(IAgentWorkProcessDao dao) {
		// Supplies the DAO the inherited generic CRUD methods operate on.
		this.dao = dao;
	}
}
