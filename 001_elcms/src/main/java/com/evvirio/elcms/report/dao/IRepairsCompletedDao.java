/*
 * Declares one query with two String filters; the second is named buidlingId yet typed as a
 * String.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.RepairsCompleted;

import java.util.List;

public interface IRepairsCompletedDao {
    List<RepairsCompleted> query(String communityName,String buidlingId);
}
