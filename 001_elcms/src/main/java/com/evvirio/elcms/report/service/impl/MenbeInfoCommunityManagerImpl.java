/*
 * Returns the member-information community report rows exactly as the injected DAO's parameterless
 * query produces them, with no filtering, sorting or defaults added.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMenberInfoCommunityDao;
import com.evvirio.elcms.report.service.IMenberInfoCommunityManager;
import com.evvirio.elcms.report.vo.MemberInfoCommunity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员库存分析统计
 */
@Service
public class MenbeInfoCommunityManagerImpl implements
		IMenberInfoCommunityManager {

	@Autowired
	IMenberInfoCommunityDao dao;

	@Override
	public List<MemberInfoCommunity> query() {
		// Nothing is cached, so each call runs the DAO query again.
		return dao.query();
	}

}
