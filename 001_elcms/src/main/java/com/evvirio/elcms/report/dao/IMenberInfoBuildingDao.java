/*
 * Declares one query returning MemberInfoBuilding rows for a single Long id.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberInfoBuilding;

import java.util.List;

public interface IMenberInfoBuildingDao {
    List<MemberInfoBuilding> query(Long id);
}
