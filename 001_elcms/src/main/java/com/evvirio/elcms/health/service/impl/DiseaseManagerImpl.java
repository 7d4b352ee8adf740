/*
 * Service for disease records: the generic CRUD operations plus three read methods, a lookup by
 * member key, detail statistics filtered by disease detail, building and importance, and a named
 * count map, each passed unchanged to the disease DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IDiseaseDao;
import com.evvirio.elcms.health.model.Disease;
import com.evvirio.elcms.health.service.IDiseaseManager;
import com.evvirio.elcms.report.vo.DiseaseStatiscsDetail;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiseaseManagerImpl extends GenericManagerImpl<Disease, Long> implements IDiseaseManager {

	private IDiseaseDao diseaseDao;

	@Autowired
	public void setDiseaseDao(IDiseaseDao dao) {
		super.dao = dao;
		// A typed copy of the DAO is kept because the three extra queries are not on the generic
		// DAO.
		this.diseaseDao = dao;
	}

	@Override
	public List<Disease> queryByPKMember(Long pkMember) {
		return diseaseDao.queryByPKMember(pkMember);
	}
	@Override
	public List<DiseaseStatiscsDetail> diseaseStatiscs(Long pkDiseaseDetail, Long pkBuilding,Boolean important) {
		return diseaseDao.diseaseStatiscs(pkDiseaseDetail,  pkBuilding,important);
	}

	@Override
	public Map<String, Integer> queryDisease() {
		return diseaseDao.queryDisease();
	}
}
