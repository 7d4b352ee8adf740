/*
 * Manager contract for agent applications keyed by Long, adding a lookup of service categories by
 * service id, a re-declared save and a status update.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.AgentApply;
import com.evvirio.elcms.life.model.ServiceCategory;

import java.util.List;

public interface IAgentApplyManager extends IGenericManager<AgentApply, Long>{
	
	public List<ServiceCategory> queryMaterialByService(Long serviceId);
	
	@Override
	public AgentApply save(AgentApply agentApply);
	
	/**
	 * 修改代办申请的状态
	 * 
	 * @param agentApply
	 */
	public void editStatus(AgentApply agentApply); 
}
