/*
 * Serves the green-channel member total report. The building key and from-date string go to the
 * DAO as given, and its list is returned without change, so parsing and validation of fromDate
 * happen there.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IGreenChanelMemberTotalDao;
import com.evvirio.elcms.report.service.IGreenChanelMemberTotalManager;
import com.evvirio.elcms.report.vo.GreenChanelMemberTotal;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GreenChanelMemberTotalManagerImpl implements IGreenChanelMemberTotalManager{

	@Autowired
	private IGreenChanelMemberTotalDao dao;
	
	@Override
	public List<GreenChanelMemberTotal> queryReport(String pkBuilding,String fromDate) {
		return dao.queryReport(pkBuilding,fromDate);
	}
}
