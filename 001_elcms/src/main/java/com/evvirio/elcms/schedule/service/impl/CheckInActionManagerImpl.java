/*
 * Stores and queries check-in actions through the generic manager, and adds one lookup of life and
 * health check-in actions under a father business for a given set of agents.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.dao.ICheckInActionDao;
import com.evvirio.elcms.schedule.model.CheckInAction;
import com.evvirio.elcms.schedule.model.view.CheckInActionCond;
import com.evvirio.elcms.schedule.service.ICheckInActionManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInActionManagerImpl extends
		GenericManagerImpl<CheckInAction, Long> implements
		ICheckInActionManager {

	@Autowired
	public void setCheckInActionDao(ICheckInActionDao dao) {
		this.dao = dao;
	}

	/**
	 * A null father key returns an empty list without querying. Otherwise the condition sets the
	 * father type and key, limits types to LifeCheckIn and HealthCheckIn, and carries the agent
	 * list as checkinAgentIn into the inherited query.
	 */
	@Override
	public List<CheckInAction> queryCheckInActionByFather(Long pkFather,
			String fatherType, List<CheckInAgent> agents) {
		if (null == pkFather)
			return Collections.emptyList();
		CheckInActionCond cond = new CheckInActionCond();
		cond.setFatherType(fatherType);
		cond.setPkFather(pkFather);
		TaskType[] types = new TaskType[] { TaskType.LifeCheckIn, TaskType.HealthCheckIn };
		cond.setTypeIn(Arrays.asList(types));
		cond.setCheckinAgentIn(agents);
		return query(cond);
	}

}
