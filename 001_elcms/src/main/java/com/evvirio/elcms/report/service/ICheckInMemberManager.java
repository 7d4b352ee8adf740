/*
 * Declares one argument-free query returning CheckInMember rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CheckInMember;

import java.util.List;

/**
 * 入住老人情况
 * 
 */
public interface ICheckInMemberManager {
	public List<CheckInMember> query();
}
