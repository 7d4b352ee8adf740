/*
 * Declares two argument-free queries that both return MembershipCheckIn rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.MembershipCheckIn;

import java.util.List;

/**
 * 入住跟踪总览图
 * 
 */
public interface IMembershipCheckInManager {
	public List<MembershipCheckIn> query();
	public List<MembershipCheckIn> membershipCheckIn();
}
