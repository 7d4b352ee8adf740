package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IAnnualFeeApportionStatisticsDao;
import com.evvirio.elcms.report.service.IAnnualFeeApportionStatisticsManager;
import com.evvirio.elcms.report.vo.AnnualFeeApportionStatistics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 年费分摊统计：每栋公寓楼在一段日期内的分摊笔数与分摊金额。
 */
@Service
public class AnnualFeeApportionStatisticsManagerImpl implements IAnnualFeeApportionStatisticsManager {

	@Autowired
	private IAnnualFeeApportionStatisticsDao dao;

	/**
	 * The controller hands over the request's start and end (millisecond timestamps, either may
	 * be missing) in this order. The DAO compares the apportion detail date (a date-time) with
	 * text bounds, both inclusive, so the range becomes "start day 00:00:00" to "end day 23:59:59"
	 * in the server's zone, and the whole last day counts. A missing start is 1 January of the
	 * end's year (of this year when both are missing); a missing end is 31 December of the
	 * start's year.
	 */
	@Override
	public List<AnnualFeeApportionStatistics> query(Long start, Long end) {
		Date from;
		Date to;
		if (null == start && null == end) {
			// Neither bound given: the current calendar year. For a year Y, the text bounds become
			// Y-01-01 00:00:00 and Y-12-31 23:59:59.
			from = DateUtils.truncate(new Date(), Calendar.YEAR);
			to = DateUtils.addYears(from, 1);
		} else if (null == start) {
			to = DateUtils.ceiling(new Date(end), Calendar.DAY_OF_MONTH);
			from = DateUtils.truncate(new Date(end), Calendar.YEAR);
		} else if (null == end) {
			from = DateUtils.truncate(new Date(start), Calendar.DAY_OF_MONTH);
			// Ceiling to the year gives 1 January of the next year, which the step below turns
			// into 31 December 23:59:59.
			to = DateUtils.ceiling(new Date(start), Calendar.YEAR);
		} else {
			from = DateUtils.truncate(new Date(start), Calendar.DAY_OF_MONTH);
			to = DateUtils.ceiling(new Date(end), Calendar.DAY_OF_MONTH);
		}
		// "to" is the first instant after the range; the DAO's bound is inclusive
		to = DateUtils.addSeconds(to, -1);
		// SimpleDateFormat is not thread-safe, so one is built per call. It formats in the
		// server's default zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dao.query(format.format(from), format.format(to));
	}
}
