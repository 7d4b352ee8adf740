/*
 * Declares one query that takes month and year as strings and returns a CrossResult.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.core.util.CrossResult;

public interface IRepairsCompletedManager {
	public CrossResult query(String month, String year);
}
