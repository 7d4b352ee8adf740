/*
 * Declares one argument-free query returning MemberAverageAge rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberAverageAge;

import java.util.List;

/**
 * 老人平均年龄统计
 * 
 */
public interface IMemberAverageAgeManager {
	public List<MemberAverageAge> query();
}
