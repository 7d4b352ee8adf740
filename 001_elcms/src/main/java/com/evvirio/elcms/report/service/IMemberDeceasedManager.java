/*
 * Declares one argument-free query returning MemberDeceased rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberDeceased;

import java.util.List;

/**
 * 身故老人分析
 * 
 */
public interface IMemberDeceasedManager {
	public List<MemberDeceased> query();
}
