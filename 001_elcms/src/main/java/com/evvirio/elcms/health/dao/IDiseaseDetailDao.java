/*
 * Generic data access for DiseaseDetail entities keyed by Long.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.DiseaseDetail;

import java.util.List;

public interface IDiseaseDetailDao extends IGenericDao<DiseaseDetail, Long> {

	/**
	 * Takes the member key as a String, although entity ids here are Long.
	 */
	List<DiseaseDetail> queryByMember(String pkMember);

}
