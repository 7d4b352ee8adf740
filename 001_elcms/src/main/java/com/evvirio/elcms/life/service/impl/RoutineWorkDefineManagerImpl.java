/*
 * Service for routine-work definitions. Base operations use the DAO given to setDao, while
 * getQueryRoutineWork passes a date straight to the DAO's own getQueryRoutineWork.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IRoutineWorkDefineDao;
import com.evvirio.elcms.life.model.RoutineWorkDefine;
import com.evvirio.elcms.life.service.IRoutineWorkDefineManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoutineWorkDefineManagerImpl extends GenericManagerImpl<RoutineWorkDefine, Long> implements IRoutineWorkDefineManager {
	
	/**
	 * This field-injected typed DAO is used only by getQueryRoutineWork; the base class uses the
	 * one passed to setDao.
	 */
	@Autowired
	private IRoutineWorkDefineDao routineWorkDefineDao;
	
	@Autowired
	public void setDao(IRoutineWorkDefineDao dao) {
		this.dao = dao;
	}
	
	@Override
	public List<RoutineWorkDefine> getQueryRoutineWork(Date date){
		return routineWorkDefineDao.getQueryRoutineWork(date);
	}
}
