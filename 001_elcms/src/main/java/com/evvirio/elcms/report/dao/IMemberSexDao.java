/*
 * Declares a list query, a per-building lookup and a String-to-Integer map query.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.report.vo.MemberSex;

import java.util.List;
import java.util.Map;

public interface IMemberSexDao {
    List<MemberSex> query();

    /**
     * Takes a Building entity, not a numeric id, so callers pass the object itself.
     */
    MemberSex getMemberSex(Building id);

    Map<String, Integer> querySexAndPercent();
}
