/*
 * Returns disease information statistics by passing the call straight to the DAO; the method takes
 * no filters or parameters.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IDiseaseInformationStatisticsDao;
import com.evvirio.elcms.report.service.IDiseaseInformationStatisticsManager;
import com.evvirio.elcms.report.vo.DiseaseInformationStatistics;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 疾病信息统计报表Manager
 * 
 */
@Service
public class DiseaseInformationStatisticsManagerImpl implements IDiseaseInformationStatisticsManager{
	
	@Autowired
	private IDiseaseInformationStatisticsDao diseasesnformationstatisticsDao ;

	@Override
	public List<DiseaseInformationStatistics> query () {
		return diseasesnformationstatisticsDao.query();
	}
	
}
