/*
 * Generic create, read, update and delete service for organisation cardowners; all behaviour comes
 * from GenericManagerImpl, working through the DAO supplied below.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IOrgCardownerDao;
import com.evvirio.elcms.sale.model.OrgCardowner;
import com.evvirio.elcms.sale.service.IOrgCardownerManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgCardownerManagerImpl extends GenericManagerImpl<OrgCardowner, Long> implements IOrgCardownerManager {

	/**
	 * Spring calls this setter to hand the base class its DAO.
	 */
	@Autowired
	public void setDao(IOrgCardownerDao dao) {
	        this.dao = dao;
	    }
}
