/*
 * Declares a row query and a map query that returns Integer values keyed by String.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberAgeSegment;

import java.util.List;
import java.util.Map;

/**
 * 老人年龄段分布报表
 * 
 */
public interface IMemberAgeSegmentManager {
	public List<MemberAgeSegment> query();
	public Map<String, Integer> queryAgeAndPercent();
}
