/*
 * Stores and queries activity-linked actions through the generic manager, and adds one lookup by
 * father business.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.schedule.dao.IActivityActionDao;
import com.evvirio.elcms.schedule.model.ActivityAction;
import com.evvirio.elcms.schedule.service.IActivityActionManager;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityActionManagerImpl extends
		GenericManagerImpl<ActivityAction, Long> implements
		IActivityActionManager {

	@Autowired
	public void setActivityActionDao(IActivityActionDao dao) {
		this.dao = dao;
	}
	
	/**
	 * A null father key gives an empty list without querying; otherwise an example ActivityAction
	 * carrying the father type and key is passed to the inherited query.
	 */
	@Override
	public List<ActivityAction> queryActivityActionByFather(Long pkFather,
			String fatherType,List<Activity> activitys) {
		if(null == pkFather)
			return Collections.emptyList();
		ActivityAction cond = new ActivityAction();
		cond.setFatherType(fatherType);
		cond.setPkFather(pkFather);
		return query(cond);
	}
	
}
