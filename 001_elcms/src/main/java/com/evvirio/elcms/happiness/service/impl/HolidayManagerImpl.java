/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for Holiday records with
 * Long keys, backed by the holiday DAO.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IHoildayDao;
import com.evvirio.elcms.happiness.model.Holiday;
import com.evvirio.elcms.happiness.service.IHolidayManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HolidayManagerImpl extends GenericManagerImpl<Holiday, Long>
		implements IHolidayManager {
	
	/**
	 * Spring setter injection puts this DAO into the inherited dao field used by every generic
	 * operation.
	 */
	@Autowired
	public void setHoildayDao(IHoildayDao dao) {
		this.dao = dao;
	}

}
