/*
 * Declares one query that takes no parameters and returns MemberDeceased rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MemberDeceased;

import java.util.List;

public interface IMemberDeceasedDao {
    List<MemberDeceased> query();
}
