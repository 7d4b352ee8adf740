/*
 * Declares two queries with identical community, building and openType string parameters, both
 * returning wildcard-typed lists.
 */
package com.evvirio.elcms.report.service;

import java.util.List;

/**
 * 前台遗漏清单统计
 *
 */
public interface IAdvanceOmissionsListManager {
	public List<?> query(String communityId, String buildingId, String openType);
	
	public List<?> query2(String communityId, String buildingId, String openType);
}
