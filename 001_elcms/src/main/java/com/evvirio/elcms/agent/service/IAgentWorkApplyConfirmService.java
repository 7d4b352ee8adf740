/*
 * Service contract for AgentWorkApplyConfirm records: the inherited generic operations plus
 * saveNextRemind, which saves a record and schedules its follow-up reminders.
 */
package com.evvirio.elcms.agent.service;

import com.evvirio.elcms.agent.model.AgentWorkApplyConfirm;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 
 * <pre>
 * 待办事项申请系统确认功能界面使用
 * </pre>
 *
 */
public interface IAgentWorkApplyConfirmService extends IGenericManager<com.evvirio.elcms.agent.model.AgentWorkApplyConfirm, Long> {
	AgentWorkApplyConfirm saveNextRemind(AgentWorkApplyConfirm model);
}
