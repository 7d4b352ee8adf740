/*
 * Returns the member birthplace report rows exactly as the injected DAO loads them. This service
 * adds no filtering, sorting or caching.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMemberBirthplaceReportDao;
import com.evvirio.elcms.report.service.IMemberBirthplaceReportManager;
import com.evvirio.elcms.report.vo.MemberBirthplaceReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberBirthplaceReportManagerImpl implements
		IMemberBirthplaceReportManager {
	
	@Autowired
	private IMemberBirthplaceReportDao dao;

	@Override
	public List<MemberBirthplaceReport> query() {
		return dao.query();
	}

}
