/*
 * Declares one query that takes no parameters and returns MemberInfoCommunity rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberInfoCommunity;

import java.util.List;

public interface IMenberInfoCommunityDao {
    List<MemberInfoCommunity> query();
}
