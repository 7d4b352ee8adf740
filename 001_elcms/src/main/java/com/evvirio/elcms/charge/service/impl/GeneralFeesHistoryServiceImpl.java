/*
 * Service for general fee history records, using GenericManagerImpl's generic operations through
 * the DAO given to the setter below.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IGeneralFeesHistoryDao;
import com.evvirio.elcms.charge.model.GeneralFeesHistory;
import com.evvirio.elcms.charge.service.IGeneralFeesHistoryService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service 
public class GeneralFeesHistoryServiceImpl extends GenericManagerImpl<GeneralFeesHistory, Long> implements IGeneralFeesHistoryService{

	@Autowired
	IGeneralFeesHistoryDao generalFeesHistoryDao;
	
	@Autowired
    public void setGeneralFeesHistoryDao(IGeneralFeesHistoryDao dao) {
        this.dao = dao;
        this.generalFeesHistoryDao = dao;
    }
}
