/*
 * Declares one argument-free query returning DiseaseInformationStatistics rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.DiseaseInformationStatistics;

import java.util.List;

/**
 * 疾病信息统计
 */
public interface IDiseaseInformationStatisticsManager {
	public List<DiseaseInformationStatistics> query();
}
