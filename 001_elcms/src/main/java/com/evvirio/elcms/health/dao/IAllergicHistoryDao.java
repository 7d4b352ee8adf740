/*
 * Generic data access for AllergicHistory entities keyed by Long, plus a per-member list query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.AllergicHistory;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IAllergicHistoryDao extends IGenericDao<AllergicHistory, Long> {

	List<AllergicHistory> queryByPKMember(Long memberId);
	
	/**
	 * Takes one member id and a date and returns an Integer-to-Integer map.
	 */
	Map<Integer, Integer> getMemberDataCount(Long memberId, Date date);
	
}
