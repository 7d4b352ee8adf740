/*
 * Declares one query that takes no parameters and returns MemberAverageAge rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberAverageAge;

import java.util.List;

public interface IMemberAverageAgeDao {
    List<MemberAverageAge> query();
}
