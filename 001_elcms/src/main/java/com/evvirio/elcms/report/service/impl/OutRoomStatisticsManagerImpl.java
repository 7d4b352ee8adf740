/*
 * Builds the pre-checkout room report for a millisecond range given as strings, falling back to
 * the current calendar month when start is blank, and returns the DAO rows unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IOutRoomStatisticsDao;
import com.evvirio.elcms.report.service.IOutRoomStatisticsManager;
import com.evvirio.elcms.report.vo.OutRoomStatistics;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 本月预出房间统计报表
 *
 */
@Service
public class OutRoomStatisticsManagerImpl implements IOutRoomStatisticsManager {

	@Autowired
	private IOutRoomStatisticsDao dao;
	
	/**
	 * 本月预出房间统计
	 */
	@Override
	public List<OutRoomStatistics> query(String start, String end) {
        //如果时间为空，设置默认日期
        Calendar c;
        // A blank start replaces end as well, even when an end was supplied.
        if(!StringUtils.isNotBlank(start)){
            c = Calendar.getInstance();
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
            c.set(Calendar.DATE, 1);    //设为当月第一天
            start = String.valueOf(c.getTime().getTime());  // 默认开始日期为当月一号
            c.add(Calendar.MONTH, 1);
            end = String.valueOf(c.getTime().getTime());    // 开始日期+1个月
        }else{
			// One day is added, so an end of 1,000,000,000 becomes 1,086,400,000 and a midnight
			// end still covers that whole day. A missing or non-numeric end throws
			// NumberFormatException.
			Long end1=Long.valueOf(end)+1000*60*60*24;
			end=end1.toString();
        }
        
        return dao.query(start,end);
	}

}
