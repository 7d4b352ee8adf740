/*
 * Generic manager for AlarmTagFixed whose data access goes through IAlarmTagFixedDao.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.ward.dao.IAlarmTagFixedDao;
import com.evvirio.elcms.ward.model.AlarmTagFixed;
import com.evvirio.elcms.ward.service.IAlarmTagFixedManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmTagFixedManagerImpl extends GenericManagerImpl<AlarmTagFixed, Long> implements IAlarmTagFixedManager {
	/**
	 * Setter injection stores the DAO in the inherited dao field, which the generic manager
	 * methods use.
	 */
	@Autowired
	public void setDao(IAlarmTagFixedDao dao) {
		this.dao = dao;
	}
}
