/*
 * Declares one query keyed by a Long community id, returning MemberInfoBuilding rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberInfoBuilding;

import java.util.List;

/**
 * 老人信息统计-楼栋分析
 * 
 */
public interface IMenberInfoBuildingManager {
	public List<MemberInfoBuilding> query(Long communityId);
}
