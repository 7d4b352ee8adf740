/*
 * Declares a parameterless list query and a parameterless Integer count query.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberConcernReport;

import java.util.List;

public interface IMemberConcernReportDao {
    List<MemberConcernReport> query();

    Integer queryCount();
}
