/*
 * Data access for GoOutRecord entities keyed by Long, plus a count lookup that takes a member key
 * and a date and returns Integer-to-Integer pairs.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.GoOutRecord;

import java.util.Date;
import java.util.Map;

public interface IGoOutRecordDao extends IGenericDao<GoOutRecord, Long> {
	/**
	 * 得到用户外出活动数量  月和季度
	 * 
	 * @param queryDate 日期
	 */
	public Map<Integer, Integer> getMemberDataCount(Long memberPK, Date queryDate);
}
