/*
 * Declares one query returning Deceasedmember rows between a start Date and an end Date.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.Deceasedmember;

import java.util.Date;
import java.util.List;

public interface IDeceasedmembersDao {
    List<Deceasedmember> deceasedmembersquery(Date startDate, Date endDate);
}
