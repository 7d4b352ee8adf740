/*
 * Declares a list of MemberMaritalStatus rows and a String-to-Integer map query; neither takes
 * parameters.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberMaritalStatus;

import java.util.List;
import java.util.Map;

public interface IMemberMaritalStatusDao {
    List<MemberMaritalStatus> query();

    Map<String, Integer> queryMaritalStatus();
}
