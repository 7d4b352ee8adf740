/*
 * Declares one query that takes an int amount, a Long community id and a String type, and returns
 * FeeBillsStatistical rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.FeeBillsStatistical;

import java.util.List;

/**
 * 账单定期明细表Dao层接口
 */
public interface IFeeBillsStatisticalDao {

	public List<FeeBillsStatistical> query(int amount, Long communityId, String type);
	
}
