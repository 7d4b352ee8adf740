/*
 * Spring service for GeneralFeesImportRecord entities keyed by Long, with its generic operations
 * inherited from GenericManagerImpl; the setter below gives one IGeneralFeesImportRecordDao to
 * both the inherited dao field and the typed field.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IGeneralFeesImportRecordDao;
import com.evvirio.elcms.charge.model.GeneralFeesImportRecord;
import com.evvirio.elcms.charge.service.IGeneralFeesImportRecordService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralFeesImportRecordService extends
		GenericManagerImpl<GeneralFeesImportRecord, Long> implements
		IGeneralFeesImportRecordService {

	@Autowired
	IGeneralFeesImportRecordDao generalFeesImportRecordDao;

	/**
	 * Runs as a Spring injection point, so both fields hold the same dao instance.
	 */
	@Autowired
	public void setGeneralFeesImportRecordDao(
			IGeneralFeesImportRecordDao dao) {
		this.dao = dao;
		this.generalFeesImportRecordDao = dao;
	}
}
