/*
 * Data access for VisitorRecord entities keyed by Long, plus a count lookup that takes a member
 * key and a date and returns Integer-to-Integer pairs.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.VisitorRecord;

import java.util.Date;
import java.util.Map;

public interface IVisitorRecordDao extends IGenericDao<VisitorRecord, Long> {
	/**
	 * 得到用户探视数量  月和季度
	 * 
	 * @param queryDate 日期
	 */
	public Map<Integer, Integer> getMemberDataCount(Long memberPK, Date queryDate);
}
