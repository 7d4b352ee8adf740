package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.HouseStatisticsKeeping;

import java.util.Date;
import java.util.List;

/**
 * 客房打扫情况统计
 * 
 */
public interface IHousekeepingstatisticsManager {
	/**
	 * 客房打扫情况统计
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<HouseStatisticsKeeping> query(Date startDate, Date endDate);
}
