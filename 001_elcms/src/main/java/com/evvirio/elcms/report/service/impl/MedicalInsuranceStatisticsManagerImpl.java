/*
 * Serves the medical insurance statistics report by returning the DAO's rows unchanged. This layer
 * adds no filtering, sorting or caching.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IMedicalInsuranceStatisticsDao;
import com.evvirio.elcms.report.service.IMedicalInsuranceStatisticsManager;
import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MedicalInsuranceStatisticsManagerImpl implements
		IMedicalInsuranceStatisticsManager {

	@Autowired
	private IMedicalInsuranceStatisticsDao dao;

	@Override
	public List<MedicalInsuranceStatistics> query() {
		return dao.query();
	}

}
