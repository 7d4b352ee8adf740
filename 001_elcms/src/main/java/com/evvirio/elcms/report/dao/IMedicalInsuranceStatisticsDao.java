/*
 * Declares one query that takes no parameters and returns MedicalInsuranceStatistics rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MedicalInsuranceStatistics;

import java.util.List;

public interface IMedicalInsuranceStatisticsDao {
    List<MedicalInsuranceStatistics> query();
}
