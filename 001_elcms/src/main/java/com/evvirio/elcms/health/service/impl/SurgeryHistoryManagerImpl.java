/*
 * Manages surgery history records. The injected DAO serves both the inherited generic operations
 * and a lookup of all surgeries that belong to one member key.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.ISurgeryHistoryDao;
import com.evvirio.elcms.health.model.SurgeryHistory;
import com.evvirio.elcms.health.service.ISurgeryHistoryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SurgeryHistoryManagerImpl extends GenericManagerImpl<SurgeryHistory, Long> implements ISurgeryHistoryManager {

	/**
	 * Holds the same object as the inherited dao, kept under its specific type for
	 * queryByPKMember.
	 */
	private ISurgeryHistoryDao surgeryHistoryDao;
	
	@Autowired
	public void setSurgeryHistoryDao(ISurgeryHistoryDao dao) {
		this.dao = dao;
		this.surgeryHistoryDao = dao;		
	}

	@Override
	public List<SurgeryHistory> queryByPKMember(Long pkMember) {
		return surgeryHistoryDao.queryByPKMember(pkMember);
	}

}
