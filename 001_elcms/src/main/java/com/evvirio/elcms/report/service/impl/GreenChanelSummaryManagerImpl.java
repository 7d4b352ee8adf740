/*
 * Serves the green-channel summary report by forwarding the building key and from-date string
 * unchanged to the DAO. The DAO's rows are returned as they come, with no sorting or defaults
 * added here.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IGreenChanelSummaryDao;
import com.evvirio.elcms.report.service.IGreenChanelSummaryManager;
import com.evvirio.elcms.report.vo.GreenChanelSummary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GreenChanelSummaryManagerImpl implements IGreenChanelSummaryManager{

	@Autowired
	private IGreenChanelSummaryDao dao;
	
	@Override
	public List<GreenChanelSummary> queryReport(String pkBuilding,String fromDate) {
		return dao.queryReport(pkBuilding,fromDate);
	}
}
