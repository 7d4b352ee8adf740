/*
 * Declares a PharmacyStatistics lookup by member name and a DiseaseDetailNameVo lookup keyed by a
 * Long parameter named medicine.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.DiseaseDetailNameVo;
import com.evvirio.elcms.report.vo.PharmacyStatistics;

import java.util.List;

public interface IPharmacyStatisticsDao {
    List<PharmacyStatistics> pharmacyStatistics(String memberName);

    List<DiseaseDetailNameVo> findDiseaseName(Long medicine);
}
