/*
 * Declares one query that takes no parameters and returns CheckInMember report rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CheckInMember;

import java.util.List;

/**
 * 入住会员统计报表
 */
public interface ICheckInMemberDao {
    public List<CheckInMember> query();
}
