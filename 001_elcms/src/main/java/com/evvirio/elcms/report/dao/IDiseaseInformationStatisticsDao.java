/*
 * Declares one query that takes no parameters and returns DiseaseInformationStatistics rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.DiseaseInformationStatistics;

import java.util.List;

public interface IDiseaseInformationStatisticsDao {

    List<DiseaseInformationStatistics> query();
}
