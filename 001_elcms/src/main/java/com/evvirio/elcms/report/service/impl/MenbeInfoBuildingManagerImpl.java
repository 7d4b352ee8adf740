/*
 * Returns the member-information rows for one building by passing the building key unchanged to
 * the DAO and returning its list as is.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMenberInfoBuildingDao;
import com.evvirio.elcms.report.service.IMenberInfoBuildingManager;
import com.evvirio.elcms.report.vo.MemberInfoBuilding;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MenbeInfoBuildingManagerImpl implements IMenberInfoBuildingManager {
    
	@Autowired
	IMenberInfoBuildingDao dao;
	
	@Override
	public List<MemberInfoBuilding> query(Long pkBuilding) {
		return dao.query(pkBuilding);
	}

}
