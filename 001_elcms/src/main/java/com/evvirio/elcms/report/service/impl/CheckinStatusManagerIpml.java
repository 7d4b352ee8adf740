/*
 * Reports check-in status by building: one call passes a building and date straight to the DAO,
 * the other builds a report with one row per apartment building plus a closing total row.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.service.ICheckinStatusManager;
import com.evvirio.elcms.report.vo.CheckInStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckinStatusManagerIpml implements ICheckinStatusManager{
	@Autowired
	private ICheckinStatusDao dao;
	@Autowired
	private IBuildingManager buildingManager;
	@Override
	public CheckInStatus queryCheckInStatus(Long pkBuilding, Long currentDate) {
		return dao.queryCheckInStatus(pkBuilding, currentDate);
	}
	@Override
	public List<CheckInStatus> forReport(Long date) {
		// Only buildings whose use type is Apartment get a row, in the order buildingManager
		// returns them.
		List<CheckInStatus> list = new ArrayList<CheckInStatus>();
		Building b = new Building(); b.setUseType(Building.UseType.Apartment);
		List<Building> blist = buildingManager.query(b);
		for(int i=0;i<blist.size();i++){
			// A null date means the current time in milliseconds, read afresh for each call, so
			// the rows of one report can use slightly different instants.
			CheckInStatus cis = dao.queryCheckInStatus(blist.get(i).getPkBuilding(), date==null ? new Date().getTime(): date );
			cis.setBuilding(blist.get(i).getName());
			list.add(cis);
		}
		// Queried with no building, appended after all building rows, and labelled as the total.
		CheckInStatus all = dao.queryCheckInStatus(null, date==null ? new Date().getTime(): date );
		all.setBuilding("合计");
		list.add(all);
		return list;
	}
}
