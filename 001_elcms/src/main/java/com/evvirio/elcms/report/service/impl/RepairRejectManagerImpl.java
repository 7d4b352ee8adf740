/*
 * Converts a millisecond-string range into day strings for the DAO's repair records, extending the
 * end by one day.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IRepairRejectDao;
import com.evvirio.elcms.report.service.IRepairRejectManager;
import com.evvirio.elcms.report.vo.RepairReject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 本月报修记录
 *
 */
@Service
public class RepairRejectManagerImpl implements IRepairRejectManager {

	@Autowired
	private IRepairRejectDao dao;
	
	/**
	 * 本月报修记录
	 */
	@Override
	public List<RepairReject> query(String start, String end) {
		// Adding 86,400,000 ms and formatting as yyyy-MM-dd drops the time of day, so an end
		// anywhere on day D becomes the string for day D+1. Start is truncated to its own day.
		Long ends=Long.valueOf(end)+1000*60*60*24;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String str_start = dateFormat.format(new Date(Long.valueOf(start)));
		String str_end = dateFormat.format(new Date(Long.valueOf(ends)));
		return dao.query(str_start,str_end);
	}

}
