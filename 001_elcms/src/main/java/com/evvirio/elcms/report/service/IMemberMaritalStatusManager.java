/*
 * Declares a row query and a map query that returns Integer values keyed by String.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MemberMaritalStatus;

import java.util.List;
import java.util.Map;

/**
 * 老人婚配情况报表
 * 
 */
public interface IMemberMaritalStatusManager {
	public List<MemberMaritalStatus> query();
	public Map<String, Integer> queryMaritalStatus();
}
