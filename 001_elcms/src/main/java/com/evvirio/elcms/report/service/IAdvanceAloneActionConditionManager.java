/*
 * Declares one query over a building id and date span that returns untyped Object array rows.
 */
package com.evvirio.elcms.report.service;

import java.util.Date;
import java.util.List;

/**
 * 前台操作情况统计
 *
 */
public interface IAdvanceAloneActionConditionManager {
	public List<Object[]> query(String buildingId, Date from, Date to);
}
