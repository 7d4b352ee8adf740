/*
 * Declares one query returning HouseStatisticsKeeping rows for a start and end Date window.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.HouseStatisticsKeeping;

import java.util.Date;
import java.util.List;

public interface IHousekeepingStatisticsDao {
    List<HouseStatisticsKeeping> query(Date startTime, Date endTime);
}
