/*
 * Generic data access for DoctorEvaluation entities keyed by Long, plus one member-scoped query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.DoctorEvaluation;

import java.util.Date;
import java.util.Map;

public interface IDoctorEvaluationDao extends IGenericDao<DoctorEvaluation, Long> {


	/**
	 * Takes one member id and a date and returns an Integer-to-Integer map.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date);
}
