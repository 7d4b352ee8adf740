/*
 * Builds the milk-order report range from epoch-millisecond strings and hands it to the DAO,
 * falling back to the current calendar month when start is blank.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IOrderMilkDao;
import com.evvirio.elcms.report.service.IOrderMilkManager;
import com.evvirio.elcms.report.vo.OrderMilk;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 本月订奶统计报表
 *
 */
@Service
public class OrderMilkManagerImpl implements IOrderMilkManager {

	@Autowired
	private IOrderMilkDao dao;

	@Override
	public List<OrderMilk> query(String start, String end) {
		// 如果时间为空，设置默认日期
		Calendar c;
		// Only start is tested, and a blank start discards any end that was passed in.
		if(!StringUtils.isNotBlank(start)){
			c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
			c.set(Calendar.DATE, 1);	//设为当月第一天
			start = String.valueOf(c.getTime().getTime());	// 默认开始日期为当月一号
			c.add(Calendar.MONTH, 1);
			end = String.valueOf(c.getTime().getTime());	// 开始日期+1个月
		}else{
			// Adds one day, 86,400,000 ms, so an end at midnight of day D still covers all of D.
			// End must parse as a long, or Long.valueOf throws NumberFormatException.
			Long end1=Long.valueOf(end)+1000*60*60*24;
			end=end1.toString();
		}
		return dao.query(start,end);
	}

}
