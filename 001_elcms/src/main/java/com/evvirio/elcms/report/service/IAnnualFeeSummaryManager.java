/*
 * Declares one summary query taking a community id string and a Long year.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.AnnualFeeSummary;

import java.util.List;

public interface IAnnualFeeSummaryManager {
	public List<AnnualFeeSummary> querySummary(String communityId, Long operYear );
}
