/*
 * Declares one argument-free query returning MemberInfoCommunity rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberInfoCommunity;

import java.util.List;

/**
 * 老人信息统计-社区分析
 * 
 */
public interface IMenberInfoCommunityManager {
	public List<MemberInfoCommunity> query();
}
