/*
 * Declares one query for TryLiveIntention records between start and end strings.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.TryLiveIntention;

import java.util.List;

public interface ITryLiveIntentionDao {
	public List<TryLiveIntention> queryTryLiveIntention(String start,String end);

}
