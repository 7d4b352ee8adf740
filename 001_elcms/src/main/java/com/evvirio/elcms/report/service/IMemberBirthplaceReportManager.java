/*
 * Declares one argument-free query returning MemberBirthplaceReport rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberBirthplaceReport;

import java.util.List;

/**
 * 老人来源情况报表（按籍贯统计）
 * 
 */
public interface IMemberBirthplaceReportManager {
	public List<MemberBirthplaceReport> query();
}
