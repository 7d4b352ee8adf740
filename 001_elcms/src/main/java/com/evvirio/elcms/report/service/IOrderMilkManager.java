/*
 * Declares one query keyed by community and building id strings.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.OrderMilk;

import java.util.List;

/**
 * 订牛奶统计(订牛奶的有多少,没有订奶的房号)
 * 
 */
public interface IOrderMilkManager {
	public List<OrderMilk> query(String communityId,String buildingId);
}
