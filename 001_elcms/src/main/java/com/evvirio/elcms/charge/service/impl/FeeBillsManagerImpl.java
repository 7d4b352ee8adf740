/*
 * Service for fee bills, using GenericManagerImpl's generic operations through the DAO given to
 * setDao.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IFeeBillsDao;
import com.evvirio.elcms.charge.model.FeeBills;
import com.evvirio.elcms.charge.service.IFeeBillsManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeeBillsManagerImpl extends GenericManagerImpl<FeeBills, Long>
		implements IFeeBillsManager {
	@Autowired
	private IFeeBillsDao feeBillsDao;
	
	/**
	 * Only the generic dao is set here; feeBillsDao is filled by field injection.
	 */
	@Autowired
    public void setDao(IFeeBillsDao dao) {
        this.dao = dao;
    }

}
