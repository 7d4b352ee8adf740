/*
 * Declares a list of MemberQualifications rows and a String-to-Integer map query; neither takes
 * parameters.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberQualifications;

import java.util.List;
import java.util.Map;

public interface IMemberQualificationsDao {
    List<MemberQualifications> query();

    Map<String, Integer> queryQualification();
}
