/*
 * Declares one argument-free query returning MedicalInsuranceStatistics rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics;

import java.util.List;

/*
 * 医保身份情况统计表
 */
public interface IMedicalInsuranceStatisticsManager {
	 List<MedicalInsuranceStatistics> query();
}
