/*
 * Saves AgentWorkApplyConfirm records through the generic manager and can turn a record's
 * next-remind settings into scheduled actions. saveNextRemind saves the record first and then
 * passes the same object to nextRemindMessage. That method calls the action manager with this
 * record's key and father type, then saves one NextRemind action for each user in the record's
 * next-remind set.
 */
package com.evvirio.elcms.agent.service.impl;

import com.evvirio.elcms.agent.dao.IAgentWorkApplyConfirmDao;
import com.evvirio.elcms.agent.model.AgentWorkApplyConfirm;
import com.evvirio.elcms.agent.service.IAgentWorkApplyConfirmService;
import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.Action.CreateType;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 待办事项申请系统确认功能界面使用
 * </pre>
 *
 */
@Service
public class AgentWorkApplyConfirmServiceImpl extends
		GenericManagerImpl<AgentWorkApplyConfirm, Long> implements
		IAgentWorkApplyConfirmService {
	
	@Autowired
	private IActionManager actionManager;

	/**
	 * Spring calls this setter at startup; it stores the entity DAO in the inherited dao field,
	 * which save and the other generic methods use.
	 */
	@Autowired
	public void setDao(IAgentWorkApplyConfirmDao dao) {
		this.dao = dao;
	}

	@Override
	public AgentWorkApplyConfirm saveNextRemind(AgentWorkApplyConfirm agentWorkApplyConfirm) {
		// The record is saved before any reminder is created, and the result of save is what the
		// caller gets back.
		AgentWorkApplyConfirm awcNextRemind = save(agentWorkApplyConfirm);
		nextRemindMessage(agentWorkApplyConfirm);
		return awcNextRemind;
	}

	private void nextRemindMessage(AgentWorkApplyConfirm agentWorkApplyConfirm) {
		// Nothing is scheduled unless the next-remind flag is set; an empty user set also saves no
		// actions.
		if (true == agentWorkApplyConfirm.getNextRemind()) {
			// This call runs before the loop, so it cannot touch the actions created below, which
			// do not exist yet.
			actionManager.setFinishDateByFather(agentWorkApplyConfirm
					.getPkAgentWorkApplyConfirm(), "AgentWorkApplyConfirm",
					TaskType.NextRemind);
			Set<User> set = agentWorkApplyConfirm.getNextRemindUser();
			Iterator<User> it = set.iterator();
			while (it.hasNext()) {
				User user = it.next();
				String title = "您好，代办事项" + agentWorkApplyConfirm.getNextRemindContent() + " 再次办理提醒";
				Action action = new Action(title, TaskType.NextRemind,
						agentWorkApplyConfirm.getNextRemindDate(), null,
						CreateType.Automatic, null);
				// The deadline is six days after the remind date, rounded up to the next day
				// boundary: a 09:30 remind time on day 1 gives midnight at the start of day 8.
				action.setDeadline(DateUtils.ceiling(DateUtils.addDays(agentWorkApplyConfirm.getNextRemindDate(), 6), Calendar.DATE));
				action.setPkFather(agentWorkApplyConfirm
						.getPkAgentWorkApplyConfirm());
				action.setFatherType("AgentWorkApplyConfirm");
				action.setTargetType(TargetType.User);
				action.setPkTarget(user.getPkUser());
				actionManager.saveAction(action);
			}
		}
	}

	
}
