/*
 * Builds the hotel usage report as a CrossResult by passing the DAO's rows to ReportUtils.cross,
 * with name and status as the two columns it works on.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.report.dao.IHotelusageDao;
import com.evvirio.elcms.report.service.IHotelusageManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HotelusageManagerImpl implements IHotelusageManager {

	@Autowired
	IHotelusageDao dao;
	
	@Override
	public CrossResult query() {
		return ReportUtils.cross(dao.query(), "name", "status");
	}

}
