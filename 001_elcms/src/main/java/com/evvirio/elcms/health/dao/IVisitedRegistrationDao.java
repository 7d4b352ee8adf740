/*
 * Generic data access for VisitedRegistration entities keyed by Long, plus one statistics query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.VisitedRegistration;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics;

import java.util.Date;
import java.util.List;

public interface IVisitedRegistrationDao extends IGenericDao<VisitedRegistration, Long> {
	/**
	 * Takes a community Building, passed under the name organization, and a start and end date,
	 * and returns VisitedRegistrationStatistics view rows rather than entities.
	 */
	List<VisitedRegistrationStatistics> getVisitedRegistrationStatistics(Building organization, Date startDate, Date endDate);
}
