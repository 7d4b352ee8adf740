/*
 * Returns the monthly sales report rows for a year and month given as strings, passed to the DAO
 * unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ISaleMonthReportManegerDao;
import com.evvirio.elcms.report.service.ISaleMonthReportManager;
import com.evvirio.elcms.report.vo.SaleMonthReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *	 销售月报表
 *
 */
@Service
public class SaleMonthReportManagerImpl implements ISaleMonthReportManager {

	@Autowired
	private ISaleMonthReportManegerDao saleMonthReportManagerDao;
	
	@Override
	public List<SaleMonthReport> query(String year, String month) {
		// No parsing or defaults happen here, so a blank year or month reaches the DAO as it is.
		return saleMonthReportManagerDao.query(year,month);
	}

}
