/*
 * Declares an argument-free row query and a separate Integer count query.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberConcernReport;

import java.util.List;

/**
 * 老人来源情况报表（按关注度统计）
 * 
 */
public interface IMemberConcernReportManager {
	public List<MemberConcernReport> query();

	public Integer queryCount();
}
