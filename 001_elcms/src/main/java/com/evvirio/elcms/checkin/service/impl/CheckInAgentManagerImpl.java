/*
 * Spring service that gives the generic manager base the CheckInAgent DAO and otherwise inherits
 * all of its behavior.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.checkin.dao.ICheckInAgentDao;
import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.checkin.service.ICheckInAgentManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInAgentManagerImpl extends GenericManagerImpl<CheckInAgent, Long> implements
		ICheckInAgentManager {
	/**
	 * Spring calls this setter while wiring, storing the DAO in the inherited dao field.
	 */
	@Autowired
	public void setDao(ICheckInAgentDao dao) {
		this.dao = dao;
	}
}
