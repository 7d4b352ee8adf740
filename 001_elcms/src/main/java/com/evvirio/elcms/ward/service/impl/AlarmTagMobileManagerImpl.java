/*
 * Generic manager for AlarmTagMobile whose data access goes through IAlarmTagMobileDao.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.ward.dao.IAlarmTagMobileDao;
import com.evvirio.elcms.ward.model.AlarmTagMobile;
import com.evvirio.elcms.ward.service.IAlarmTagMobileManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmTagMobileManagerImpl extends GenericManagerImpl<AlarmTagMobile, Long> implements IAlarmTagMobileManager {
	/**
	 * Setter injection stores the DAO in the inherited dao field, which the generic manager
	 * methods use.
	 */
	@Autowired
	public void setDao(IAlarmTagMobileDao dao) {
		this.dao = dao;
	}
}
