/*
 * Returns customer statistics for a date range by handing both bounds straight to the DAO, with no
 * checks or post-processing.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICustomerStatisticsDao;
import com.evvirio.elcms.report.service.ICustomerStatisticsManager;
import com.evvirio.elcms.report.vo.CustomerStatistics;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerStatisticsManagerImpl implements ICustomerStatisticsManager {
	@Autowired
	private ICustomerStatisticsDao dao;
	@Override
	public List<CustomerStatistics> query(Date start, Date end) {
		return dao.query(start, end);
	}

}
