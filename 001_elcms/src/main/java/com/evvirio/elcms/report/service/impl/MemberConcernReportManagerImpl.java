/*
 * Serves the member concern report. query returns the DAO's report rows and queryCount returns its
 * Integer count, both passed through unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberConcernReportDao;
import com.evvirio.elcms.report.service.IMemberConcernReportManager;
import com.evvirio.elcms.report.vo.MemberConcernReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberConcernReportManagerImpl implements
		IMemberConcernReportManager {
	@Autowired
	private IMemberConcernReportDao mcDao;

	@Override
	public List<MemberConcernReport> query() {
		return mcDao.query();
	}

	@Override
	public Integer queryCount() {
		return mcDao.queryCount();
	}

}
