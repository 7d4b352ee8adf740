/*
 * Generic manager for night shift change records; all its operations are inherited and work
 * through the DAO given to the base class.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.dao.INightShiftChangeDao;
import com.evvirio.elcms.schedule.model.NightShiftChange;
import com.evvirio.elcms.schedule.service.INightShiftChangeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NightShiftChangeManagerImpl extends
		GenericManagerImpl<NightShiftChange,Long> 
	implements INightShiftChangeManager{
	
	@Autowired
	private INightShiftChangeDao nightShiftChangeDao;
	
	/**
	 * Spring injects the DAO here so the inherited methods have one to use.
	 */
	@Autowired
	public void setDao(INightShiftChangeDao dao){
		this.dao = dao;
	}

}
