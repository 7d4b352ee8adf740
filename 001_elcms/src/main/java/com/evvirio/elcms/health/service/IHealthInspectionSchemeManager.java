/*
 * Extends IGenericManager typed by HealthInspectionScheme and Long, with one extra query listing
 * schemes for a member id.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthInspectionScheme;

import java.util.List;

public interface IHealthInspectionSchemeManager extends IGenericManager<HealthInspectionScheme, Long> {

	List<HealthInspectionScheme> queryByMember(Long memberId);
}
