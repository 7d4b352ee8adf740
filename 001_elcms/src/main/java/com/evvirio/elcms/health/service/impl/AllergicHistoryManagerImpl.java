/*
 * Stores allergy history records and looks them up by member key. The DAO setter binds the
 * injected DAO to both the inherited dao field and a typed field, and the member lookup goes
 * straight to the typed DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IAllergicHistoryDao;
import com.evvirio.elcms.health.model.AllergicHistory;
import com.evvirio.elcms.health.service.IAllergicHistoryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AllergicHistoryManagerImpl extends GenericManagerImpl<AllergicHistory, Long>	implements IAllergicHistoryManager {
	
	/**
	 * Same object as the inherited dao, kept typed for queryByPKMember.
	 */
	private IAllergicHistoryDao allergicHistoryDao;
    @Autowired
    public void setAllergicHistoryDao(IAllergicHistoryDao dao) {
        this.dao = dao;
        this.allergicHistoryDao = dao;
    }
	@Override
	public List<AllergicHistory> queryByPKMember(Long pkMember) {
		return allergicHistoryDao.queryByPKMember(pkMember);
	}

}
