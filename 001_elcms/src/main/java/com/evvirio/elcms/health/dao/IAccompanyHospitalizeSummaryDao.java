/*
 * Generic data access for AccompanyHospitalizeSummary entities keyed by Long, plus two operations
 * that each return a summary.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;

public interface IAccompanyHospitalizeSummaryDao extends IGenericDao<AccompanyHospitalizeSummary, Long> {

	AccompanyHospitalizeSummary createSummary();

	/**
	 * Takes an existing summary as its source and returns a summary.
	 */
	AccompanyHospitalizeSummary secretaireArrange(AccompanyHospitalizeSummary srcSummary);
}
