/*
 * Provides generic CRUD for visitor records with no added logic. The autowired setter puts the
 * visitor-record DAO into the inherited dao field that the generic methods use.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IVisitorRecordDao;
import com.evvirio.elcms.life.model.VisitorRecord;
import com.evvirio.elcms.life.service.IVisitorRecordManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisitorRecordManagerImpl extends GenericManagerImpl<VisitorRecord, Long>implements IVisitorRecordManager {

	@Autowired
	public void setVisitorRecordDao(IVisitorRecordDao dao) {
		this.dao = dao;
	}

}
