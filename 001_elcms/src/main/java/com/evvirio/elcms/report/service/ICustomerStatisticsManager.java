package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CustomerStatistics;

import java.util.Date;
import java.util.List;

/**
 * 销售员客户统计
 * 
 */
public interface ICustomerStatisticsManager {
	/**
	 * 客户统计
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<CustomerStatistics> query(Date startDate, Date endDate);
}
