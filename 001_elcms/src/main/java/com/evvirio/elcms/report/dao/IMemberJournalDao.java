/*
 * Declares three count queries over one Date window, each returning untyped Object[] rows that
 * callers read by position.
 */
package com.evvirio.elcms.report.dao;

import java.util.Date;
import java.util.List;

public interface IMemberJournalDao {

    List<Object[]> getCommunityCount(Date startTime, Date endTime);

    List<Object[]> getHealthCount(Date startTime, Date endTime);

    List<Object[]> getLifeCount(Date startTime, Date endTime);
}
