/*
 * Forwards the return-visit statistics query to the DAO, filtering by contact type, customer
 * intention, a date range and a communication count given as a string.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IReturnCountStatisticsDao;
import com.evvirio.elcms.report.service.IReturnCountStatisticsManager;
import com.evvirio.elcms.report.vo.ReturnCountStatistics;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 复访率统计表
 * 
 *
 */
@Service
public class ReturnCountStatisticsManagerImpl implements IReturnCountStatisticsManager {

	@Autowired
	private IReturnCountStatisticsDao dao;
	
	@Override
	public List<ReturnCountStatistics> query(ContactRecord.ContactType type,
			Customer.Intention intention, Date start, Date end, String communicateCount) {
		// No defaults or checks are applied here, so null filters reach the DAO as null.
		return dao.query(type, intention, start, end, communicateCount);
	}

}
