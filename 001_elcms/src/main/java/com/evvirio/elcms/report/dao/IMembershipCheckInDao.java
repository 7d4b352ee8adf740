/*
 * Declares a MembershipCheckIn list query and an Object[] row query, both parameterless.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.MembershipCheckIn;

import java.util.List;

public interface IMembershipCheckInDao {
    List<MembershipCheckIn> query();

    List<Object[]> getAllCard();
}
