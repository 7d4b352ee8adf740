/*
 * Serves member qualification statistics by passing both calls straight to the DAO: a list of
 * qualification rows and a map from String keys to Integer counts.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberQualificationsDao;
import com.evvirio.elcms.report.service.IMemberQualificationsManager;
import com.evvirio.elcms.report.vo.MemberQualifications;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberQualificationsManagerImpl implements
		IMemberQualificationsManager {

	@Autowired
	private IMemberQualificationsDao dao;

	@Override
	public List<MemberQualifications> query() {
		return dao.query();
	}

	@Override
	public Map<String, Integer> queryQualification() {
		return dao.queryQualification();
	}
}
