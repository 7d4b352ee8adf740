/*
 * Declares one query returning CustomerStatistics rows for a start and end Date window.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CustomerStatistics;

import java.util.Date;
import java.util.List;

public interface ICustomerStatisticsDao {
    List<CustomerStatistics> query(Date startTime, Date endTime);
}
