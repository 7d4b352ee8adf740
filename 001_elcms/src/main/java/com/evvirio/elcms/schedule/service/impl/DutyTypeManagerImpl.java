/*
 * Exposes generic CRUD for DutyType through GenericManagerImpl. Its only code is the setter Spring
 * calls to point the inherited dao at the duty type DAO.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.dao.IDutyTypeDao;
import com.evvirio.elcms.schedule.model.DutyType;
import com.evvirio.elcms.schedule.service.IDutyTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DutyTypeManagerImpl extends GenericManagerImpl<DutyType, Long> implements IDutyTypeManager {

	@Autowired
	public void setDao(IDutyTypeDao dao) {
		super.dao = dao;
	}
}
