/*
 * Serves member marital-status statistics by handing both requests to the DAO unchanged, returning
 * its list of status rows and its map of String keys to Integer counts.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberMaritalStatusDao;
import com.evvirio.elcms.report.service.IMemberMaritalStatusManager;
import com.evvirio.elcms.report.vo.MemberMaritalStatus;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemverMaritalStatusManagerImpl implements
		IMemberMaritalStatusManager {
	
	@Autowired
	IMemberMaritalStatusDao dao;

	@Override
	public List<MemberMaritalStatus> query() {
		return dao.query();
	}

	@Override
	public Map<String, Integer> queryMaritalStatus() {
		return dao.queryMaritalStatus();
	}

}
