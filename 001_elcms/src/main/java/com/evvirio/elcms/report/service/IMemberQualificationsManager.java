/*
 * Declares a row query and a String to Integer map query, both argument-free.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberQualifications;

import java.util.List;
import java.util.Map;

/**
 * 老人学历情况报表
 * 
 */
public interface IMemberQualificationsManager {
	public List<MemberQualifications> query();
	public Map<String, Integer> queryQualification();
}
