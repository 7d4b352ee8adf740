/*
 * Declares one query that takes a begin date as a String and a community id.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.GeneralChargeSummary;

import java.util.List;

public interface IGeneralChargeSummaryDao {
    List<GeneralChargeSummary> query(String beginDate,Long communityId);
}
