/*
 * Generic data access for HealthInspectionScheme entities keyed by Long, plus a per-member list
 * query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.HealthInspectionScheme;

import java.util.List;

public interface IHealthInspectionSchemeDao extends IGenericDao<HealthInspectionScheme, Long> {
	
	List<HealthInspectionScheme> queryByMember(Long pkMember);
}
