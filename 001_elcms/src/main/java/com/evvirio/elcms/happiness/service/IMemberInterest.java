/*
 * Generic manager for MemberInterest records. It also returns three maps of counts keyed by
 * string, one each for interest groups, amusements and holidays.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.MemberInterest;

import java.util.Map;

public interface IMemberInterest extends IGenericManager<MemberInterest, Long> {

	/**查询兴趣小组会员数
	 */
	public Map<String, Integer> queryInterest();
	/**
	 * 查询乐趣 会员数
	 */
	public Map<String, Integer> queryAmusement();
	/**
	 * 查询节日 会员数
	 */
	public Map<String, Integer> queryHoliday();
	
}
