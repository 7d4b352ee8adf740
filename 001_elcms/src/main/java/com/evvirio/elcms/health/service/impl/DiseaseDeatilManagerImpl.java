/*
 * Service for disease-detail records that keeps the generic CRUD behaviour and adds a lookup of
 * details by member key, passed straight to the DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IDiseaseDetailDao;
import com.evvirio.elcms.health.model.DiseaseDetail;
import com.evvirio.elcms.health.service.IDiseaseDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiseaseDeatilManagerImpl extends GenericManagerImpl<DiseaseDetail, Long> implements IDiseaseDetailManager {

	private IDiseaseDetailDao diseasedetaildao;

	@Autowired
	public void setDiseaseDetailDao(IDiseaseDetailDao dao) {
		// The DAO is kept in a typed field as well as the generic one so that queryByMember,
		// absent from the generic DAO, can be called.
		this.diseasedetaildao=dao;
		super.dao = dao;
	}

	@Override
	public List<DiseaseDetail> queryByMember(String pkMember) {
		return diseasedetaildao.queryByMember(pkMember);
	}

}
