/*
 * Serves the housekeeping statistics report by passing the start and end dates straight to the DAO
 * and returning its list. No range check, default period or sorting is applied here.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IHousekeepingStatisticsDao;
import com.evvirio.elcms.report.service.IHousekeepingstatisticsManager;
import com.evvirio.elcms.report.vo.HouseStatisticsKeeping;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HousekeepingStatisticsManagerImpl implements IHousekeepingstatisticsManager{

	@Autowired
	private IHousekeepingStatisticsDao dao;
	
	@Override
	public List<HouseStatisticsKeeping> query(Date start, Date end) {
		return dao.query(start, end);
	}
}
