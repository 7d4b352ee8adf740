/*
 * Declares two RepairSummary queries that take the same four filters, two name Strings and two
 * Long id arrays.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.RepairSummary;

import java.util.List;

public interface IRepairSummaryDao {
    List<RepairSummary> query(String communityName,String buildingName,Long[] communityIds,Long[] buildingIds);

    /**
     * The filters come in a different order than in query, ids first, so check argument positions
     * for each method.
     */
    List<RepairSummary> queryAll(Long[] cids,Long[] bids,String communityName,String buildingName);
}
