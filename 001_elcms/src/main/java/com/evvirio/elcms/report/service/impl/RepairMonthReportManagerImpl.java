/*
 * Converts an epoch-millisecond range into "yyyy-MM-dd HH:mm:ss" strings and passes them to the
 * DAO for the monthly repair report.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IRepairMonthReportDao;
import com.evvirio.elcms.report.service.IRepairMonthReportManager;
import com.evvirio.elcms.report.vo.RepairMonthReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RepairMonthReportManagerImpl implements IRepairMonthReportManager {

	@Autowired
	private IRepairMonthReportDao repairMonthReportDao;
	
	/**
     *	 本月报修月报表
     *
     */
	
	@Override
	public List<RepairMonthReport> query(Long start, Long end) {
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, out of shared
		// state. Times are rendered in the JVM default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A null bound throws NullPointerException when it is unboxed.
		String startDate = dateFormat.format(new Date(start));
		String endDate = dateFormat.format(new Date(end));
		return repairMonthReportDao.query(startDate, endDate);
	}
}
