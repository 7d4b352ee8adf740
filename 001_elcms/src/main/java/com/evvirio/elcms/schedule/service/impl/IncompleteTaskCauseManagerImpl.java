/*
 * Manages incomplete-task causes. Generic CRUD runs through the DAO given to the base class by
 * setDao, while deleting the causes that belong to one or several parent actions is passed
 * straight to causeDao together with the parent type.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.dao.IIncompleteTaskCauseDao;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;
import com.evvirio.elcms.schedule.service.IIncompleteTaskCauseManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IncompleteTaskCauseManagerImpl extends 
		GenericManagerImpl<IncompleteTaskCause,Long>
	implements IIncompleteTaskCauseManager {
	
	@Autowired
	IIncompleteTaskCauseDao causeDao;
	
	@Autowired
	public void setDao(IIncompleteTaskCauseDao dao){
		this.dao = dao;
	}

	@Override
	public void removeByActionFather(Long pkFather, String fatherType) {
		causeDao.removeByActionFather(pkFather, fatherType);
	}

	@Override
	public void removeByActionFathers(List<Long> pkFathers,
		String fatherType) {
		causeDao.removeByActionFathers(pkFathers, fatherType);
	}
}
