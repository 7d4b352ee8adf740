/*
 * Extends IGenericManager typed by AccompanyHospitalizeSummary and Long. createSummary takes a
 * summary plus an array of Long ids, and both operations hand back an AccompanyHospitalizeSummary.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;

public interface IAccompanyHospitalizeSummaryManager  extends IGenericManager<AccompanyHospitalizeSummary, Long>  {
	
	AccompanyHospitalizeSummary createSummary(AccompanyHospitalizeSummary ahs, Long[] ids);

	AccompanyHospitalizeSummary secretaireArrange(AccompanyHospitalizeSummary ahs);
}
