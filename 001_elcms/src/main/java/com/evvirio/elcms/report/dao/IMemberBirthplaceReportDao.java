/*
 * Declares one query that takes no parameters and returns MemberBirthplaceReport rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberBirthplaceReport;

import java.util.List;

public interface IMemberBirthplaceReportDao {
    List<MemberBirthplaceReport> query();
}
