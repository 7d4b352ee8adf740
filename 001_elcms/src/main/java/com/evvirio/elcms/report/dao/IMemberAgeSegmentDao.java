/*
 * Declares a list query of MemberAgeSegment rows and a String-to-Integer map query; neither takes
 * parameters.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberAgeSegment;

import java.util.List;
import java.util.Map;

public interface IMemberAgeSegmentDao {
    List<MemberAgeSegment> query();

    Map<String, Integer> queryAgeAndPercent();
}
