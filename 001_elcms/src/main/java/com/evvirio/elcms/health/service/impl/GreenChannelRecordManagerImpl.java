/*
 * Service that provides only the generic CRUD operations for green-channel records, bound to their
 * DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IGreenChannelRecordDao;
import com.evvirio.elcms.health.model.GreenChannelRecord;
import com.evvirio.elcms.health.service.IGreenChannelRecordManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GreenChannelRecordManagerImpl extends GenericManagerImpl<GreenChannelRecord, Long> implements IGreenChannelRecordManager {


	@Autowired
	public void setDao(IGreenChannelRecordDao dao) {
		super.dao = dao;
	}

}
