/*
 * Stores health exam readings. Every save first goes through the generic manager and then pushes
 * the saved record to the physical-exam manager. Lookups by name and source, by condition, and
 * latest-per-type delegate to the typed DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHealthExamDataDao;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.HealthExamDataType;
import com.evvirio.elcms.health.service.IHealthExamDataManager;
import com.evvirio.elcms.health.service.IHealthExamDataTypeManager;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthExamDataManagerImpl extends GenericManagerImpl<HealthExamData, Long>
		implements IHealthExamDataManager {

	@Autowired
	private IHealthExamDataDao healthExamDataDao;
	@Autowired
	private IHealthExamDataTypeManager healthExamDataTypeManager;
	@Autowired
	IPhysicalExamDataManager phyExamDataM;

	/**
	 * Gives the base class its CRUD DAO and keeps a typed reference for the specialised queries.
	 */
	@Autowired
	public void setDao(IHealthExamDataDao dao) {
		this.dao = dao;
		this.healthExamDataDao = dao;
	}

	@Override
	public HealthExamData save(HealthExamData data) {
		// The push happens after the base save, so it receives the object the save returned rather
		// than the unsaved input.
		data = super.save(data);
		phyExamDataM.pushDataToPhysicalExam(data);
		return data;
	}

	@Override
	public List<HealthExamData> searchByName(String name, BaseHealthExamData.Source source) {
		return healthExamDataDao.searchByName(name, source);
	}

	@Override
	public List<HealthExamData> healthexamdataquery(HealthExamData cond) {
		// cond.getType() must be non-null. When it carries a key, it is replaced by the fully
		// loaded type, so the DAO sees the type's other fields. This changes the caller's object.
		if (null != cond.getType().getPkHealthExamDataType()) {
			cond.setType(healthExamDataTypeManager.get(cond.getType().getPkHealthExamDataType()));
		}
		return healthExamDataDao.healthexamdataquery(cond);
	}

	@Override
	public List<HealthExamData> queryLatestData(Long pkMember, List<HealthExamDataType> types) {
		return healthExamDataDao.queryLatestData(pkMember, types);
	}

}
