/*
 * Generic data access for DiseaseHistory entities keyed by Long, plus one member-scoped query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.DiseaseHistory;

import java.util.Date;
import java.util.Map;

public interface IDiseaseHistoryDao extends IGenericDao<DiseaseHistory, Long> {

	/**
	 * Takes one member id and a date and returns an Integer-to-Integer map.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date);
}
